package app.core

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.elteren.news.radar.push.BriefData
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.TestActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.lanbelor.ads.utils.ActivityLifeAware
import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.utils.PushExtras
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/*
 * What the push, notification and widget pieces (the home-key receiver, the full-screen-intent and
 * notification access pages, the add-widget dialog, the widget refresh) call, under their names.
 */

/** A launcher of an activity by its intent (the access page's way to the permission screen), over com.facebook.internal.n(3)'s contract. */
typealias IntentLauncher = ActivityResultLauncher<Any>

/** Today's date as the once-a-day pages store it (yyyy-MM-dd). */
fun DeviceInfo.Companion.getTodayDate(): String = TodayDate.today()

/** A colour resource's value for [context]. */
fun DimenUtils.getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

fun AndroidUtils.Companion.isActivityDestroyed(activity: Activity?): Boolean = activity.isActivityDestroyed()

fun AndroidUtils.Companion.hasNavigationBar(context: Context): Boolean = context.isNavigationBarShown()

/** The system navigation as the full-screen access page reads it (imported there as CommonExt). */
object FsiNavigation {
    @JvmStatic
    fun getNavigationInfo(context: Context): NavigationBarMode = context.navigationBarMode()
}

val NavigationBarMode.hasGestureNavigation: Boolean
    get() = enabled

val NavigationBarMode.isNavigationHidden: Boolean
    get() = shouldExpandNavMode

/** The activity in front, as the ad SDK's tracker sees it, for the home-key report. */
fun LifecycleChecks.currentActivity(): Activity? = ActivityLifeAware.topActivity

/** Whether [name] is an ad SDK's screen (the home-key report then sends the ad's unit). */
fun LifecycleChecks.componentName(name: ComponentName?): Boolean = isIgnoredComponent(name)

/** Adds one parameter of an event. */
fun addEventParam(key: String, value: String, params: ArrayList<Pair<String, String>>) {
    params.add(key to value)
}

/** The analytics instance (imported by the home-key report as EventLogger). */
fun Analytics2.Companion.getInstance(): Analytics2 = AppContainer2.analytics

/** The location guide's loading dialog. */
val NewGuideLocationActivity.dialog: LoadingDialog2
    get() = loadingDialog

/** How the splash was opened (app_open's start_type: icon, notify, widget, recent ...), which it keeps as pendingDeepLink. */
val SplashActivity.pendingRoute: String?
    get() = pendingDeepLink

/** Runs [action] on every activity of [activities] (a copy, so the action may finish them). */
fun forEachActivity(activities: Collection<Activity>, action: Function1<Any?, Any?>) {
    activities.toList().forEach { action(it) }
}

/** The merged one-argument lambdas (ViewFinder2) by their kind, as the home-key receiver hands one to each activity (kind 21 does nothing). */
fun ActivityAction(kind: Int): Function1<Any?, Any?> = ViewFinder2(1, kind)

/** AppHelper's launch-intent news, called with the intent as its first argument. */
fun AppHelper.Companion.putNews(intent: Intent, news: News): Intent = SizeSpec.putNews(intent, news)

/** A wait of [timeMillis] for a hand-written suspend lambda: COROUTINE_SUSPENDED until it resumes [continuation]. */
@Suppress("UNCHECKED_CAST")
fun Delay.delay(timeMillis: Long, continuation: Continuation<*>): Any? {
    val wait: suspend () -> Unit = { kotlinx.coroutines.delay(timeMillis) }
    return wait.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** Int arrays in logs ("[1, 2]"). */
fun IntArray.toStr(): String = contentToString()

/** The lock-screen brief's full-screen intent: its news, morning or evening, the push's id and type. */
class BriefIntentFactory(
    private val context: Context,
    private val briefData: BriefData,
    private val notificationId: Int,
    private val briefTitle: String?,
    private val pushExtras: PushExtras,
) : () -> Any {
    override fun invoke(): Any = Intent(context, ScreenMorningActivity::class.java).apply {
        putExtra("push_id", notificationId)
        putExtra("push_type", briefTitle)
        putExtra("select", briefData.isMorning)
        putExtra("content", Bundle().apply { putParcelableArrayList("content", ArrayList(briefData.news)) })
    }
}

/** The UAC3 event log line (MiscUtils2's), under the name of the event sender. */
fun AnalyticsEvents.logUac3(message: String) = MiscUtils2.logUac3(message)

/** A pause of the privacy notice's progress count-down. */
suspend fun DelayUtils.pause(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

/** Closes the ad that was shown (the progress job's action once its count-down ends). */
fun Dismissible.execute() = dismiss()

/** The ad wait ended: [adShown] tells whether an ad was shown. */
fun NavigationCallback.onFinished(adShown: Boolean) = onResult(adShown)

/** What the notification-access page does on its show and on a grant. */
object NotificationAccessPage {
    /** The page was shown today (accessNotificationPageDate). */
    @JvmStatic
    fun refresh() {
        AppContainer2.getCache().accessNotificationPageDate = TodayDate.today()
    }

    /** The permission state is reported again (as after the system request's answer, UiActionHandler kind 2). */
    @JvmStatic
    fun disableStopCount() = logPermissionState()

    /** Notifications are allowed now: the pushes are set up again (PushManager.init, as after the system request's answer). */
    @JvmStatic
    fun update() = PushManager.init(AppContainer2.getApplication(), false)
}

/** The stored weather of a place, as the weather widget's update follows it. */
typealias WidgetWeatherFlow = Flow<WeatherEntity?>

/** The stored weather near ([lat], [lng]), on each change. */
fun WeatherRepository.weatherFlow(lat: Double, lng: Double): WidgetWeatherFlow = observeLocalForecast(lat, lng)

/** The weather widget update's steps (the flow it follows, its first value, the collection). */
fun DimenUtils.toFlow(flow: WidgetWeatherFlow): WidgetWeatherFlow = flow

@Suppress("UNCHECKED_CAST")
fun DimenUtils.firstOrNull(flow: WidgetWeatherFlow, continuation: Continuation<*>): Any? =
    FlowReader.first(flow, continuation as Continuation<Any?>)

/** Hands each latest value of [flow] to [updater]: COROUTINE_SUSPENDED until the collection ends. */
@Suppress("UNCHECKED_CAST")
fun DimenUtils.collectLatestValues(flow: WidgetWeatherFlow, updater: WeatherWidgetUpdater, continuation: Continuation<*>): Any? {
    val collect: suspend () -> Unit = { flow.collectLatest { updater.update(it) } }
    return collect.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

object WidgetWeatherSteps {
    @JvmStatic
    fun toForecast(entity: WeatherEntity): WeatherForecast = entity.toForecast()
}

/** The widget updater, as the update lambda makes it (with its completion, which it does not keep). */
fun WeatherWidgetUpdater(
    skipInitFlag: Ref.BooleanRef,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray,
    context: Context,
    location: GeoLocation,
    completion: Continuation<*>?,
): WeatherWidgetUpdater = WeatherWidgetUpdater(skipInitFlag, appWidgetManager, appWidgetIds, context, location)

/** Rounded corners (top left, top right, bottom right, bottom left) in the colour resource [color]. */
fun AndroidUtils.Companion.createRoundedDrawable(
    context: Context, color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float,
): Drawable = GradientDrawable().apply {
    cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    setColor(ContextCompat.getColor(context, color))
}

/** The news the test screen's push test picks from. */
val TestActivity.repository: Lazy<NewsRepository2>
    get() = lazyOf(AppContainer2.newsRepository)

/** A page of the "for you" news for a hand-written suspend lambda: the list, or COROUTINE_SUSPENDED until it resumes [continuation]. */
@Suppress("UNCHECKED_CAST")
fun NewsRepository2.loadNews(page: Int, size: Int, continuation: Continuation<*>): Any? {
    val load: suspend () -> List<News> = { client.fetchForYouPage(page, size).getOrNull()?.map { it.toNews() } ?: emptyList() }
    return load.startCoroutineUninterceptedOrReturn(continuation as Continuation<List<News>>)
}

/** The simple news notification, sent from a hand-written suspend lambda. */
@Suppress("UNCHECKED_CAST")
fun NewsPushHelper.sendSimpleNotification(news: News?, pushType: String, pushMode: PushMode, id: Int, continuation: Continuation<*>): Any? {
    val send: suspend () -> Unit = { sendSimpleNotification(news!!, pushType, pushMode, id) }
    return send.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** The add-widget dialog's result callback (false: closed, true: add asked), under its click listener's name. */
val AddWidgetDialog.onStatus: UiActionHandler?
    get() = callback

/** Asks the launcher to pin a widget of [provider] (the add-widget dialog's add button). */
fun AppWidgetPinner.pinWidget(context: Context, provider: Class<*>, requestCode: Int): Boolean =
    requestPin(context, provider, requestCode)

/** The full-screen access page's source, as its host sets it. */
fun AccessFsiView.setFrom(value: String) {
    from = value
}

/** The host's action once the access page is dismissed. */
fun ActionSupplier.onActionClick(): Any? = invoke()
