/*
 * Collects values for NewsOverviewViewModel, where mode picks how each value updates the view
 * model's state.
 */
package app.core

import info.garlalix.news.model.News
import app.core.SpacerItem as ContentState
import app.core.FooterItem as FeedItem

class ViewStateCollector(@JvmField val owner: NewsOverviewViewModel, @JvmField val mode: Int) : ValueCollector {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // A null News is ignored; otherwise the new news keeps the current comment count, is
            // republished with the previous extra and false, and the page cache is cleared.
            0 -> {
                (value as News?)?.let { newsData ->
                    owner.news = newsData.copy(commentCount = owner.news.commentCount)
                    val value = owner.contentState
                    owner.contentState.updateState(
                        null,
                        ContentState(
                            owner.news,
                            (value.value as ContentState).extra,
                            false
                        )
                    )
                    (owner.pageCache.state as MutableFlow).post(null)
                }
            }

            // The emitted value is ignored: short tips are switched off and the error state is
            // cleared.
            1 -> {
                val prefs = AppContainer2.getCache()
                prefs.showShortTVTips = false
                owner.errorState.post(null)
            }

            else -> {
                val event = value as OverviewEvent
                (owner.errorState.value as FeedItem?)?.let {
                    // Applies the video flag only when the displayed item's news id equals the
                    // event's; for any other id, or no item, nothing changes.
                    if (it.news.id != event.newsId) {
                        return
                    }
                    val gVar = owner.errorState
                    val newValue = (gVar.value as FeedItem?)?.let {
                        FeedItem(it.news.copy(isVideo = event.isVideo), "overview")
                    }
                    if (newValue != null) {
                        gVar.updateState(
                            null,
                            newValue
                        )
                    }
                }
            }
        }
    }
}
