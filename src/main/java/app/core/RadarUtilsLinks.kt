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

/** AndroidUtils' helpers in the form RadarUtils calls them. */
fun AndroidUtils.Companion.canUseFullScreenIntent(context: android.content.Context): Boolean =
    AndroidUtilsMe.canUseFullScreenIntent(context)

fun AndroidUtils.Companion.putReferrer(intent: android.content.Intent, referrer: Enum<*>) =
    with(AndroidUtils) { intent.putReferrer(referrer) }

/** A solid background of a colour resource with rounded corners of [radius] px. */
fun AndroidUtils.Companion.roundedBackground(context: android.content.Context, colorRes: Int, radius: Float) =
    android.graphics.drawable.GradientDrawable().apply {
        setColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
        cornerRadius = radius
    }

/** The hourly forecast screen, from a forecast push (ForecastSource). */
fun AndroidUtils.Companion.hourlyDetailIntent(
    context: android.content.Context,
    hours: List<info.garlalix.weather.model.HourlyForecast>,
    source: ForecastSource
): android.content.Intent = WeatherIntents.hourlyDetailIntent(context, hours, source)

/**
 * The daemon thread of ThreadTimeout's queue (okio's watchdog): it times out the nodes that
 * RadarUtils.dequeue hands it, and ends once the queue has stayed empty for the idle period.
 */
class Watchdog(name: String) : Thread(name) {
    override fun run() {
        while (true) {
            try {
                var timedOut: ThreadTimeout?
                synchronized(ThreadTimeout::class.java) {
                    timedOut = RadarUtils.dequeue()
                    if (timedOut === ThreadTimeout.head) {
                        ThreadTimeout.head = null
                        return
                    }
                }
                timedOut?.timedOut()
            } catch (ignored: InterruptedException) {
            }
        }
    }
}
