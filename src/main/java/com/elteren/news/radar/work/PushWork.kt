/*
 * Rebuilds a push request from WorkManager input data and passes it to PushManager to show
 * immediately. A News item is rebuilt from flat news.* keys, with its summary taken from the
 * process-wide NewsBundleFiller bundle. For the exit and unlock add-push types, the stored push id
 * must still be registered with PushManager, or the run ends without pushing. Every path returns
 * success, so no input problem causes a retry.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AsyncLogger
import app.core.NewsBundleFiller
import app.core.PushManager
import app.core.PushMode
import app.core.PushWorkEntity
import info.garlalix.news.model.News

class PushWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {

        val type = inputData.getString("type") ?:return Result.success()
        val scene = inputData.getString("scene") ?:return Result.success()


        val data = inputData
        val sharedBundle = NewsBundleFiller.sharedBundle

        // A missing id reads as 0, which leaves nt null and sends the push with no news data.
        val newsId2 = data.getLong("news.id", 0)

        var nt: info.garlalix.news.model.News? = null

        // The News is built only when the id is non-zero and title, link, sourceName and
        // sourceIconUrl are all present; any other key may be missing and falls back to null, 0,
        // false or an empty videoId.
        if (newsId2 != 0L) {
            val newsTitle2 = data.getString("news.title")
            if (newsTitle2 != null) {
                val newsUrl2 = data.getString("news.link")
                if (newsUrl2 != null) {
                    val newsSource2 = data.getString("news.sourceName")
                    if (newsSource2 != null) {
                        val newsSourceIconUrl2 = data.getString("news.sourceIconUrl")
                        if (newsSourceIconUrl2 != null) {
                            val newsCommentsNum2 = data.getInt("news.commentCount", 0)
                            val snippetKey2 = newsId2.toString()
                            // The summary is not in the input data but in a shared bundle keyed by
                            // the id as a string, so id 42 reads key "42"; because the key is
                            // removed after reading, a second run for the same id gets a null
                            // summary.
                            val newsSnippet2 = sharedBundle.getString(snippetKey2)
                            // 清理 bundle
                            sharedBundle.remove(snippetKey2)
                            val newsBigImageUrl2 = data.getString("news.bigImage")
                            val newsSmallImageUrl2 = data.getString("news.smallImage")
                            val newsLikesNum2 = data.getInt("news.likeCount", 0)
                            val newsCreateTime2 = data.getLong("news.publishedTime", 0)
                            val newsSourceId2 = data.getLong("news.sourceId", 0)
                            val newsViewNum2 = data.getInt("news.views", 0)
                            val newsVideoId2 = data.getString("news.videoId") ?: ""
                            val newsIsLiked2 = data.getBoolean("news.isLike", false)
                            val newsIsReaded2 = data.getBoolean("news.isRead", false)
                            val newsIsCollected2 = data.getBoolean("news.isBookmark", false)
                            val newsIsRead2 = data.getBoolean("news.isTrending", false)

                            nt = News(
                                id = newsId2,
                                title = newsTitle2,
                                summary = newsSnippet2,
                                link = newsUrl2,
                                bigImage = newsBigImageUrl2,
                                smallImage = newsSmallImageUrl2,
                                commentCount = newsCommentsNum2,
                                likeCount = newsLikesNum2,
                                publishedTime = newsCreateTime2,
                                sourceId = newsSourceId2,
                                sourceName = newsSource2,
                                sourceIconUrl = newsSourceIconUrl2,
                                views = newsViewNum2,
                                videoId = newsVideoId2,
                                isLike = newsIsLiked2,
                                isRead = newsIsReaded2,
                                isBookmark = newsIsCollected2,
                                isTrending = newsIsRead2
                            )
                        }
                    }
                }
            }
        }

        // Defaults to 0 when the key is absent, and that 0 is then looked up like any other id.
        val pushId = inputData.getInt("PushWork.pushId", 0)


        AsyncLogger.log("pushWork doWork:" + type + " -> " + scene)
        // exit_add_push and unlock_add_push check their id against the exit_news_push and
        // unlock_news_push lists; any other type counts as live without a check.
        val isPushIdLive = when(type){
            "exit_add_push" -> PushManager.containsPushId(pushId = pushId, type = "exit_news_push")

            "unlock_add_push" -> PushManager.containsPushId(pushId = pushId, type = "unlock_news_push")

            else -> true
        }

        if (!isPushIdLive){
            AsyncLogger.log("push work for " + type + " , channel is " + scene + " , " + pushId + " has remove. stop work")
            return Result.success()
        }

        val pwe = PushWorkEntity(
            type = type,
            tag = type,
            scene = PushMode.valueOf(scene),
            delayTime = 0L,
            data = nt,
            pushId = pushId,
            needNet = false
        )

        PushManager.runNow(pwe, "work",)
        return Result.success()
    }

}
