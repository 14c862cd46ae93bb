/*
 * Saves the news item through the repository and broadcasts its id and bookmark state as a
 * BookmarkChangedEvent. It then runs BookmarkToastAction on the main dispatcher with the uid and
 * image view.
 */
package app.core

import android.widget.ImageView
import info.garlalix.news.model.News

class ImageLoadJob(private val news: News, private val uid: String, private val data: ImageView) {
    suspend fun run() {
        AppContainer2.getNewsRepository().update(news)
        SharedEventBus.channel(BookmarkChangedEvent::class.java).post(BookmarkChangedEvent(news.id, news.isBookmark))
        MiscUtils2.withDispatcher(MainDispatcherHolder.main, BookmarkToastAction(news, uid, data, null))
    }
}
