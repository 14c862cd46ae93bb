/*
 * Collects the search history view model's query only while the fragment is at least STARTED,
 * handing each value to a StateCollector; collection stops below STARTED and restarts on return.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class LifecycleStateCollector(val owner: SearchHistoryFragment) {
    suspend fun collect() {
        owner.viewModel.value.query.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect(StateCollector(owner, 17))
    }
}
