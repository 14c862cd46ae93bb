/*
 * Suspends while collecting the home view model's uiState into the shared UiStateCollector
 * instance.
 */
package app.core

class FlowCollectSuspend2(val owner: HomeFragment) {

    suspend fun run() {
        HomeFragment.TAG
        owner.viewModel.uiState.collect(UiStateCollector.INSTANCE)
    }
}
