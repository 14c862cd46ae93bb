/*
 * Records a news item as read and announces it: every News field is copied into a NewsReadEntity
 * stamped with the current time, the entity is inserted through the read DAO, and then an IS_READ
 * event is emitted on the shared event bus.
 */
package app.core

import info.garlalix.news.model.News

/**
 * 已读新闻持久化保存器。
 */
class NewsReadSaver(
    private val news: News,
    private val markAsRead: Boolean,
) {
    /**
     * 将新闻标记为已读并写入数据库。
     */
    suspend fun save() {
        AppContainer2.newsRepository().database.readDao().insert(
            NewsReadEntity(
                newsId = news.id,
                sourceId = news.sourceId,
                title = news.title,
                summary = news.summary,
                link = news.link,
                bigImage = news.bigImage,
                smallImage = news.smallImage,
                sourceName = news.sourceName,
                sourceIconUrl = news.sourceIconUrl,
                publishedTime = news.publishedTime,
                readTime = System.currentTimeMillis(),
                videoId = news.videoId,
                views = news.views,
                likeCount = news.likeCount,
                commentCount = news.commentCount,
            )
        )
        // The event is emitted only after insert returns, so a throwing insert skips it;
        // markAsRead goes into the event unchanged, and the row is written whatever its value.
        SharedEventBus.getFlow(NewsChangeEvent::class.java).emit(NewsChangeEvent(NewsChangeType.IS_READ, news, markAsRead))
    }
}
