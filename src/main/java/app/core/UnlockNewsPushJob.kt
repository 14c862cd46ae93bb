/*
 * Push channel for the unlock news scene, with its interval and feed request settings read from
 * the remote push config. sendNotification loads the news feed twice, waits out a minimum delay
 * measured from its start, then hands both results to the notification helper. If the first load
 * gives no news, it returns RESULT_NO_DATA at once.
 */
package app.core

import android.os.SystemClock
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.PushRemoteConfig
import info.garlalix.news.model.News
import java.util.concurrent.TimeUnit

class UnlockNewsPushJob(name: String, channel: PushChannel2, scenes: Array<PushScene>) : PushChannel(name, channel, scenes) {
    override val interval: Long
        get() {
            RemoteConfigs.DEFAULT_AD_SHOW
            // pushFreq is in minutes and is returned in seconds, so 15 becomes 900.
            return TimeUnit.MINUTES.toSeconds(RemoteConfigs.getPushRemoteConfig().newsPushUnlock.pushFreq.toLong())
        }

    override suspend fun sendNotification(pusher: PushWorkEntity): PushResult {
        val scene = pusher.scene
        val startElapsedTime = SystemClock.elapsedRealtime()
        val remoteConfig: PushRemoteConfig = RemoteConfigs.getPushRemoteConfig()
        val newsPushUnlock: NewsPushConfigEntity = remoteConfig.newsPushUnlock

        // Converts requestFre from minutes to milliseconds, so 5 becomes 300000; the raw minutes
        // are also passed to the load.
        val requestFrequency = newsPushUnlock.requestFre.toLong() * 60 * 1000
        val count = newsPushUnlock.count
        val repository = AppContainer2.getNewsRepository()
        val cachedNews: News = repository.loadNewsFeed(FeedMode.NOTICE, requestFrequency, count, newsPushUnlock.requestFre, null)
            ?: return PushResult.RESULT_NO_DATA
        val newNews: News? = AppContainer2.getNewsRepository().loadNewsFeed(FeedMode.NOTICE, requestFrequency, count, newsPushUnlock.requestFre, null)
        // The minimum delay counts from startElapsedTime, so time spent on both loads already
        // counts toward it.
        ensureMinDelay(startElapsedTime)
        NewsPushHelper.FALLBACK.sendNewsNotifications(cachedNews, newNews, "unlock_news_push", scene)
        return PushResult.RESULT_OK
    }
}
