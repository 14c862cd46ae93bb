package app.core

import com.elteren.news.radar.ui.me.news.NotifyActivity
import android.content.ContextWrapper
import kotlinx.coroutines.launch

// RadarUtils' names for members of the screens and helpers it routes to.

/** A news' view, like or feedback report, sent by NewsMoreWork. */
fun NewsPushHelper.report(newsId: Long, sourceId: Long, type: String, feedback: String) =
    enqueueNewsFeedback(newsId, sourceId, type, feedback)

/** The notification screen names its like counts by its tag. */
val NotifyActivity.Companion.SOURCE: String get() = NotifyActivity.TAG

/** The main screen at a tab ("position"), with the referrer. */
fun SharedFactory.Companion.startMainActivityAt(context: ContextWrapper, referrer: LoginSource?, position: Int) =
    SharedFactory.startMainActivity(context, referrer, position)

/** Coroutine starts and the intents RadarUtils' routing opens. */
object AppLaunchers {
    /** Starts [block] in [scope] on [context] (start 2: the default start). */
    @JvmStatic
    fun launch(
        scope: kotlinx.coroutines.CoroutineScope,
        context: kotlin.coroutines.CoroutineContext,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
        start: Int
    ) = scope.launch(context, block = block)

    @JvmStatic
    fun weatherAlertIntent(
        context: android.content.Context,
        warning: info.garlalix.weather.model.WarningForecast,
        cityName: String?,
        referrer: ReferrerInfo
    ): android.content.Intent = MiscUtils2.buildAlertIntent(context, warning, cityName, referrer)
}
