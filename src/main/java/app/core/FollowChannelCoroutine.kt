package app.core

import app.core.SharedEventBus as EventMultiplexer

class FollowChannelCoroutine(
    private val viewModel: NewsOverviewViewModel,
    private val follow: Boolean
) {
    suspend operator fun invoke() {
        val currentState = viewModel.contentState.value
        val news = currentState.news.copy()
        val flag = currentState.flag

        viewModel.contentState.value = SpacerItem(news, flag, true)

        val sourceName = news.sourceName
        AppContainer.analytics.trackEvent(
            "channel_follow",
            "from" to "overview",
            "to" to follow.toString(),
            "channel" to sourceName
        )

        val isFollowed = AppContainer.network.setChannelFollow(news.sourceId, follow)
        if (isFollowed) {
            EventMultiplexer.getFlow(SourceInfo::class.java).emit(
                SourceInfo("summary", follow)
            )
        }

        // A null user info counts as following nothing, so the final flag becomes false.
        val followedChannels = AppContainer.appService.currentUserInfo()?.following_list ?: emptyList()
        // The flag comes from the server's following list rather than from follow, so a failed
        // request leaves the real state shown.
        viewModel.contentState.value = SpacerItem(news, news.sourceId in followedChannels, false)
    }
}
