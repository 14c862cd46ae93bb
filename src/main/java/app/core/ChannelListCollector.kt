/*
 * Collects flow values for a channel detail screen and hands each list to the screen's adapter;
 * the state value picks the path.
 */
package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class ChannelListCollector(
    val activity: ChannelDetailActivity,
    val state: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (state) {
            // State 0 also sets the pull-to-refresh spinner from the view model's loading state
            // before submitting the list.
            0 -> {
                val list = value as List<*>
                (activity.binding.refreshLayout as SwipeRefreshLayout).isRefreshing =
                    (activity.viewModel.hasEntriesFlow.value as LoadState).isLoading()
                (activity.adapterLazy.value as ChannelListAdapter).submitItems(list)
            }

            else -> {
                // Every other state only submits; a null or non-list value makes the cast throw.
                val list = value as List<*>
                (activity.adapterLazy.value as ChannelListAdapter).submitItems(list)
            }
        }
    }
}
