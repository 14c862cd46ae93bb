/*
 * Applies a follow or unfollow made from search. It emits caseIndex on the owner's flow before and
 * after the change and logs a channel_follow event. Only when the API call succeeds does it update
 * the source and post a SourceInfo event; loading is cleared either way.
 */
package app.core

import info.garlalix.news.model.NewsSource
import kotlin.Pair

class SearchFollowUpdater(
    private val owner: ReadCountCollectorOwner,
    private val caseIndex: Int,
    private val follow: Boolean,
    private val source: NewsSource
) {
    suspend fun run() {
        owner.flow.emit(caseIndex)
        AppContainer2.getAnalytics().trackEvent(
            "channel_follow",
            Pair("from", "search"),
            Pair("to", follow.toString()),
            Pair("channel", source.title)
        )
        val result = AppContainer2.getSourceApi().setFollow(source.id, follow)
        if (result) {
            source.setFollow(follow)
            SharedEventBus.get(SourceInfo::class.java).post(SourceInfo("search", follow))
        }
        source.setLoading(false)
        owner.flow.emit(caseIndex)
    }
}
