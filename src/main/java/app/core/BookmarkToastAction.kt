/*
 * Logs a bookmark analytics event and shows a short success toast, but only for news already
 * marked as bookmarked.
 */
package app.core

import android.widget.ImageView
import android.widget.Toast
import com.elteren.news.radar.R
import info.garlalix.news.model.News

fun showBookmarkToast(news: News, from: String, view: ImageView) {
    if (news.isBookmark) {
        // Ids of zero or below are reported as 0, so id -5 logs short_id "0".
        val id = if (news.id > 0) news.id else 0L
        AppContainer2.getAnalytics().logEvent("bookmark_short_tv", Pair("from", from), Pair("short_id", id.toString()))
        Toast.makeText(
            view.context,
            R.string.bookmark_short_tv_success,
            Toast.LENGTH_SHORT
        ).show()
    }
}
