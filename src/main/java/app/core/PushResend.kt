package app.core

import info.garlalix.news.model.News

/**
 * What follows the posting of a news push: its id is recorded under its channel (PushWork's add
 * push checks it is still there, the delete intent removes it).
 */
data class PushResend(
    val pushType: String,
    val news: News,
    val topId: Int,
    val resendNews: News,
    val resendId: Int,
    val mode: PushMode,
) : Runnable {
    override fun run() {
        PushManager.recordPushId(topId, System.currentTimeMillis(), pushType)
    }
}
