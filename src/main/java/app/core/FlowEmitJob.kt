/*
 * Suspends to emit the key into the view model's keywordFlow.
 */
package app.core

internal class FlowEmitJob(
    private val store: SearchHistoryFragment,
    private val key: String,
) {
    suspend fun invoke() {
        store.viewModel.value.keywordFlow.emit(key)
    }
}
