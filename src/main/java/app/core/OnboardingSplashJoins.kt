package app.core

import android.view.View
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.PushRemoteConfig
import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
 * What the splash (SplashActivity, its ad wait SplashAdCoroutine, its news cards SplashNewsUpdater
 * and SplashWaitCoroutine, its launch handler NewsLaunchHandler) calls, under its names.
 */

/** The scope a launched block runs in (SplashWaitCoroutine's parameter). */
typealias um = CoroutineScope

/** The push feeds under the name the launch handler reads them by. */
typealias NoticeChannel = FeedMode

/** The resident push's config: its news stay valid [validMinutes], at most [maxCount] are kept. */
val PushRemoteConfig.residentConfig: NewsPushConfigEntity
    get() = residentPush

val NewsPushConfigEntity.validMinutes: Int
    get() = requestFre

val NewsPushConfigEntity.maxCount: Int
    get() = count

/** The news of a push feed kept in the push table, cached within the last [validDate] ms, at most [max]. */
suspend fun NewsApiClient.getPushNews(channel: NoticeChannel, validDate: Long, max: Int): List<News> {
    val now = System.currentTimeMillis()
    return info.garlalix.news.datasource.local.NewsDatabase.getInstance(AppContainer2.getApplication()).pushDao()
        .getByType(channel.channel).filter { now - it.cacheTime <= validDate }.take(max).map { it.toNews() }
}

/** The first page of a category's feed (ChannelType.ForYou: every category's). */
suspend fun NewsApiClient.getCachedNews(category: String): List<News> =
    loadNewsPage(category, 0, FetchOwner.PAGE_SIZE).getOrNull().orEmpty().map { it.toNews() }

/** The splash's launch handler (SplashWaitCoroutine's getViewModel). */
fun SplashActivity.splashViewModel(): NewsLaunchHandler = viewModel

/** The video mark of a news card: shown for a news with a video. */
fun View.bindVideoFlag(news: News?) {
    visibility = if (news?.videoId.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * The splash permission page's report (SplashActivity's NotificationPermissionTracker.update of
 * .create): the system's notification dialog asked from the page's source.
 */
fun NotificationPermissionTracker.reportNotiDialog(from: String, frequency: Boolean) = trackSysNotiDialog(from, frequency)

fun NotificationPermissionTracker.pageSourceOf(context: android.content.Context, isPage: Boolean?) = getPageSource(context, isPage)

/**
 * The splash ad's outcome (SplashAdCoroutine): with no ad, or once the shown ad closes, the splash
 * goes on to the screen its launch asks for (RadarUtils.handleNotificationIntent) and finishes
 * 100 ms later.
 */
class SplashAdListener(
    activity: SplashActivity,
    val isNewUser: Boolean,
    val adId: String?,
    val startTime: Long,
    val isIconLaunch: Boolean,
) : Analytics() {
    var activity: SplashActivity? = activity
    private var done = false

    override fun onResult(adShown: Boolean) {
        if (!adShown) goOn()
    }

    override fun onAdClose() = goOn()

    fun notifyResult(adShown: Boolean) = onResult(adShown)

    private fun goOn() {
        if (done) return
        done = true
        val splash = activity ?: return
        RadarUtils.handleNotificationIntent(splash, splash.intent, splash.referrer, isIconLaunch, isNewUser)
        splash.lifecycleScope.launch {
            delay(100)
            activity?.finish()
            activity = null
        }
    }
}
