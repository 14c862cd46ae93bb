package app.core

import android.view.View
import com.elteren.news.radar.ui.TestActivity
import kotlinx.coroutines.CoroutineScope

/*
 * The debug page (TestActivity): its buttons send one test notification each, of a push type.
 */

/**
 * The page's two lazily made values, as viewModels() makes them (as MeReadActivityViewModelGetter):
 * kind 0 the page's default view model factory, any other kind its view model store.
 */
class TestLazyInitializer(val activity: TestActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) activity.defaultViewModelProviderFactory else activity.viewModelStore
}

/**
 * Sends one test notification of the push type [channel]: a news of the server's push feed (the
 * resident one for resident pushes, else the notice one), else the most read news.
 */
class SendTestNotificationCoroutine(val channel: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = AppContainer2.repository
        val feed = if (channel.startsWith("resident")) FeedMode.RESIDENT else FeedMode.NOTICE
        val news = client.getPushNews(feed.channel, 0L, 1).getOrNull().orEmpty().firstOrNull()
            ?: client.loadSnapshot(1).getOrNull().orEmpty().firstOrNull()
            ?: return
        NewsPushHelper.FALLBACK.sendSimpleNotification(news.toNews(), channel, PushMode.TEST, AppContainer2.getPushId())
    }
}

/** A push button of the debug page: [code] picks the push type whose test notification it sends. */
class TestClickListener(val activity: TestActivity, val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.sendTestNotification(
            when (code) {
                0 -> "unlock_news_push"
                1 -> "unlock_add_push"
                2 -> "period_news_push"
                3 -> "resident_news_push"
                4 -> "short_tv_push"
                5 -> "exit_news_push"
                6 -> "extreme_weather_push"
                7 -> "weather_push"
                8 -> "morning_news_push"
                else -> "evening_news_push"
            }
        )
    }
}
