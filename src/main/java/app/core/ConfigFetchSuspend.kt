/*
 * Suspends while collecting the fragment view model's uiState, passing each value to a
 * StateCollector.
 */
package app.core


class ConfigFetchSuspend(val owner: NewsResultFragment2) {

    suspend fun run() {
        owner.viewModel.uiState.collect(

            StateCollector(owner, 12)

        )
    }
}
