/*
 * Logs news, share, refresh and cleaning events, each as a fixed event name with string key-value
 * pairs sent to the app-wide analytics tracker. It also holds a shared job slot and an
 * insertion-ordered set of shown ids, which a second field exposes under another name.
 */
package app.core

import info.garlalix.news.model.News
import kotlinx.coroutines.Job

object AnalyticsEvents {
  var adHandler: Job? = null
  @JvmField
  val shownIds = LinkedHashSet<Long>()

  /** The same set, under the name the news click listener reads. */
  @JvmField
  val trackedItems: LinkedHashSet<Long> = shownIds

  fun logCloseShortTvBanner(shortId: Long, from: String) {
    // The short id is sent as its decimal string.
    AppContainer.analytics.trackEvent(
      "close_short_tv_banner",
      "from" to from,
      "short_id" to shortId.toString()
    )
  }

  @JvmStatic
  fun logNewsClick(news: News, from: String?) {
    // The video flag is sent as "yes" or "no", and a null source becomes an empty string.
    val isVideo = if (news.isVideo) "yes" else "no"
    AppContainer.analytics.trackEvent(
      "news_click",
      "from" to (from.orEmpty()),
      "is_video" to isVideo
    )
  }

  fun logNewsBack(from: String) {
    AppContainer.analytics.trackEvent("news_back_click", "from" to from)
  }

  fun logNewsShareApp(from: String, type: String) {
    AppContainer.analytics.trackEvent(
      "news_share_app",
      "from" to from,
      "type" to type
    )
  }

  fun logNewsShareClick(from: String) {
    AppContainer.analytics.trackEvent(
      "news_share_click",
      "from" to from
    )
  }

  fun logNotifyCleanClick(result: String) {
    AppContainer.analytics.trackEvent("notify_clean_click", "result" to result)
  }

  fun logStreamRefresh(from: String, type: String) {
    AppContainer.analytics.trackEvent(
      "stream_refresh",
      "from" to from,
      "type" to type
    )
  }
}
