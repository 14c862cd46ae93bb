/*
 * Collects the activity's channel state while its lifecycle is started and maps each state onto
 * the state view as loading, result or error. A subscribe success also scrolls the list to
 * initialPosition, and a success whose payload is not followed records a channel-detail click
 * statistic.
 */
package app.core

import com.elteren.news.radar.ui.follow.ChannelDetailActivity

suspend fun ChannelDetailActivity.initViewModel() {
    viewModel.channelState.flowWhenStarted(lifecycle).collect {
        when (it) {
            is State.Loading -> binding.stateView.showLoading()
            is State.SubscribeSuccess -> {
                binding.stateView.showResult()
                binding.recyclerView.scrollToPosition(initialPosition)
            }
            is State.Success -> {
                binding.stateView.showResult()
                if (!it.payload.is_follow) {
                    statisticsViewModel.click(StatisticsCons.CHANNEL.DETAIL, it.payload.to_hash())
                }
            }
            is State.Error -> binding.stateView.showError()
        }
        // Runs after every state, Loading included, so the refresh indicator is stopped whatever
        // the outcome.
        binding.refreshLayout.onRefreshCompleted()
    }
}
