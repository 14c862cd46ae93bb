/*
 * Flips the follow state of the channel whose id matches the item's source, showing loading around
 * the network call and refreshing the list before and after; the flag and bus event change only
 * when setChannelFollow succeeds.
 */
package app.core

private suspend fun ChannelListViewModel.followChannel(item: NewsItemRecord) {
    val channel = sources.find { it.id == item.source.id } ?: return
    channel.isLoading = true
    refreshChannels()
    with(channel) {
        val title = channel.title
        AppContainer.getAnalytics().trackEvent(
            "channel_follow",
            "from" to "channels",
            "to" to (!isFollow).toString(),
            "channel" to title
        )
        var success = AppContainer.getNetwork().setChannelFollow(item.source.id, !isFollow)
        if (success) {
            isFollow = !isFollow
            SharedEventBus.getFlow(SourceInfo::class.java).post(SourceInfo("channels", isFollow))
        }
        isLoading = false
        refreshChannels()
    }
}
