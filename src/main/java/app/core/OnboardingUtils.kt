package app.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.core.app.NotificationManagerCompat
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import info.garlalix.news.model.News

/*
 * What the onboarding screens (splash, privacy notice, location guide) call on the grab-bag
 * helpers AndroidUtils, DimenUtils and ViewFinder, in the forms they call them: those screens
 * import this object under those names. Where AndroidUtils holds one, it hands on to AndroidUtils'.
 */
object OnboardingUtils {
    @JvmField
    val logger: TreeLogger = TreeLogger.shared

    @JvmStatic
    fun putReferrer(intent: Intent, source: Enum<*>) = with(AndroidUtils) { intent.putReferrer(source) }

    /** The notification permission's request (API 33+); below that there is none to ask, and null. The answer is passed on. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun registerNotificationPermission(
        caller: ActivityResultCaller,
        activity: AppCompatActivity?,
        onCallback: (Any?) -> Unit
    ): ActivityResultLauncher<String>? =
        with(AndroidUtils) { caller.registerNotificationPermission(activity, onCallback) } as ActivityResultLauncher<String>?

    @JvmStatic
    fun setTransparentNavigationBar(window: Window) = AndroidUtils.setTransparentNavigationBar(window)

    @JvmStatic
    fun setTransparentStatusBar(window: Window) = AndroidUtils.setTransparentStatusBar(window)

    /** The activity comes back: recreated from a saved state, or opened again from the recent apps. */
    @JvmStatic
    fun isRestored(activity: Activity, savedInstanceState: Bundle?): Boolean =
        savedInstanceState != null || (activity.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0

    @JvmStatic
    fun createGradientBackground(context: Context, startColor: Int, endColor: Int): Drawable =
        splashBackground(context, startColor, endColor)

    @JvmStatic
    fun createGradient(context: Context, startColor: Int, endColor: Int): Drawable =
        splashBackground(context, startColor, endColor)

    /** A dimension resource in pixels. */
    @JvmStatic
    fun dimenToPx(id: Int): Float = AppContainer2.getApplication().resources.getDimension(id)

    @JvmStatic
    fun isPushSource(referrer: LoginSource): Boolean = referrer.isPushSource()

    @JvmStatic
    fun isFsiSource(referrer: LoginSource, intent: Intent?): Boolean = referrer.isFsiSource(intent)

    /** The news a launch intent carries (Bundle "extra_news"), or null. */
    @JvmStatic
    fun getNewsFromIntent(intent: Intent): News? = intent.extractNews()

    /** The flow's values while the lifecycle is at least started. */
    @JvmStatic
    fun <T> flowWhenStarted(flow: kotlinx.coroutines.flow.Flow<T>, lifecycle: androidx.lifecycle.Lifecycle) =
        AndroidUtilsCalls.flowWhenStarted(flow, lifecycle)

    @JvmStatic
    suspend fun <T> collectFlow(flow: kotlinx.coroutines.flow.Flow<T>, collector: kotlinx.coroutines.flow.FlowCollector<T>) =
        flow.collect(collector)

    /** The page after the region page: the first login, or the main screen. */
    @JvmStatic
    fun openNextScreen(activity: Activity) = Navigator.navigateToMain(activity)

    /** A campaign's install is reported as an event of its own name. */
    @JvmStatic
    fun trackCampaign(analytics: Analytics2, campaign: String) = analytics.trackEvent(campaign)
}

/** The privacy notice's policy and terms text, its two links opening their pages. */
fun PrivacyPolicyUtils.buildPolicyTerms(activity: Activity, isAboutPage: Boolean, linkColor: Int) =
    buildPolicyTextWithOptions(activity, isAboutPage, linkColor)

fun logd(message: String) = LoggerHolder.logger.d(message)

/** A dimension resource in pixels (the location guide's dimenToPx). */
fun Int.dimenResToPx(): Float = OnboardingUtils.dimenToPx(this)

/** The time of the last accepted tap on the privacy notice (elapsedRealtime). */
var lastTapTime = 0L

fun Analytics2.logSimpleEvent(name: String) = trackEvent(name)

fun logSingleEvent(analytics: Analytics2, name: String) = analytics.trackEvent(name)

/** A rectangle of the colour resource [color] with the four corner radii given (top-left first, clockwise). */
fun roundCornerDrawable(context: Context, color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Drawable =
    GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, color))
        cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }

/** The first region page's Continue: the region chosen against the default, and whether it was Continue (y) or back (n). */
fun trackFirstRegionContinue(selectedName: String?, defaultName: String?, isRetrieve: Boolean?) =
    AndroidUtils.trackFirstRegionContinue(selectedName, defaultName, isRetrieve)

/** The location permissions' request; any answer is passed on. */
fun registerPermissionLauncher(
    caller: ActivityResultCaller,
    activity: AppCompatActivity,
    onResult: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> =
    caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult(it) }

/** The permissions the location guide asks for. */
val LOCATION_PERMISSIONS = AndroidUtils.locationPermissions

/** Adds [view] over the content of [parent], unless it is already there. */
fun attachTo(view: View, parent: ViewGroup) = with(AndroidUtils) { view.addViewIfAbsent(parent) }

/** The device's connectivity, as the onboarding screens check it before going on. */
class NetworkState(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** 1 for Wi-Fi, 0 for mobile data, 2 for any other transport; -1 without internet. */
    fun networkType(capabilities: NetworkCapabilities): Int = when {
        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> -1
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 0
        else -> 2
    }

    fun getNetworkType(capabilities: NetworkCapabilities): Int = networkType(capabilities)
}

val AppContainer2.networkMonitor: NetworkState
    get() = NetworkState(getApplication())

/** Before the lookup: whether the guide got the precise location is kept (guideLocationFinePermission). */
fun AppContainer2.prepareLocation() {
    val app = getApplication()
    cache.guideLocationFinePermission = AndroidUtilsLocation.hasFineLocationPermission(app)
}

/** The location guide's wait for the ad: a spinner over a clear window; only code closes it. */
class LoadingDialog2(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}

object NotificationUtils {
    /** The notification-access page is shown on a first start while notifications are off. */
    @JvmStatic
    fun shouldShowAccessView(): Boolean =
        !NotificationManagerCompat.from(AppContainer2.getApplication()).areNotificationsEnabled()
}
