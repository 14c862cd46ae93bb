/*
 * Performs one deferred news action chosen by the type input, using news_id and source_id from the
 * work input data, and turns the repository's Boolean result into success or failure. A missing
 * news id, missing type, unknown type or, for news_feedback, missing feedback text fails the work
 * without any repository call. For news_not_interest a NOT_INTEREST change event is emitted on the
 * shared bus before the remote delete.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AppContainer2
import app.core.NewsChangeType as ChangeType
import app.core.NewsChangeEvent
import app.core.SharedEventBus
import app.core.newsRepository
import info.garlalix.news.model.News

class NewsMoreWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val taskId = inputData.getLong("news_id", -1)
        // source_id also defaults to -1 but is never checked, so -1 is passed on as is.
        val sourceId = inputData.getLong("source_id",-1)
        if (taskId == -1L) {
            return Result.failure()
        }
        val type = inputData.getString("type") ?: return Result.failure()
        val result = when (type) {
            "news_view" -> {
                AppContainer2.newsRepository.reportNewsView(taskId, sourceId)
            }
            "news_fake" -> {
                AppContainer2.newsRepository.reportNewsFake(taskId, sourceId)
            }
            "news_like" -> {
                //直接调用接口进行点赞
                AppContainer2.newsRepository.updateNewsState(taskId, sourceId, 1)
            }
            "news_not_interest" -> {
                //点不喜欢
                val changeEvent =
                    NewsChangeEvent(ChangeType.NOT_INTEREST, News.fromId(taskId), isPageSlide = true)
                // Emitted before deleteRemoteNews, so the event goes out even when the delete
                // returns false.
                SharedEventBus.getFlow(NewsChangeEvent::class.java).emit(changeEvent)

                AppContainer2.newsRepository.deleteRemoteNews(taskId,sourceId)
            }
            "news_unlike" -> {
                // State 0 here undoes the 1 set by news_like.
                AppContainer2.newsRepository.updateNewsState(taskId, sourceId, 0)
            }
            "news_feedback" -> {
                val feedback = inputData.getString("feedback") ?: return Result.failure()
                AppContainer2.newsRepository.reportNewsAction(taskId, sourceId, feedback)
            }
            else -> {
                // An unknown type is treated as a failed action.
                false
            }
        }
        // A false result, including an unknown type, becomes Result.failure.
        return if (result) Result.success() else Result.failure()
    }

}
