package app.core

import android.widget.ImageView
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores a bookmark toggle (AppUtils.toggleBookmark): saved or removed as the news' flag now says. */
object BookmarkUpdater {
    suspend fun update(news: News, from: String, view: ImageView) {
        val dao = NewsDatabase.getInstance(view.context).bookmarkDao()
        val entity = NewsBookmarkEntity(
            news.id, news.title, news.summary, news.link, news.bigImage, news.smallImage, news.commentCount,
            news.likeCount, news.publishedTime, news.sourceId, news.sourceName, news.sourceIconUrl,
            System.currentTimeMillis(), news.views, news.videoId,
        )
        if (news.isBookmark) dao.insert(entity) else dao.delete(entity)
        // A new bookmark is confirmed with its toast.
        withContext(Dispatchers.Main) { showBookmarkToast(news, from, view) }
    }
}
