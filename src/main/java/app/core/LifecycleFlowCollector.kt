/*
 * Feeds the view model's state, passed through flowWhenStarted on the fragment lifecycle, to a
 * StateCollector.
 */
package app.core

class LifecycleFlowCollector(private val fragment: ChannelsFragment) {

    suspend fun collectState() {
        fragment.whenUtilsViewModel.stateHolder
            .flowWhenStarted(fragment.lifecycle)
            .collect(StateCollector(fragment))
    }
}
