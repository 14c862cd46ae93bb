package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.tencent.mmkv.MMKV

/*
 * What the location guide's notification-access page (NotificationAccessView) and the
 * notification-permission reports (NotificationPermissionTracker) call, under their names.
 */

/** The locator under the name the notification-permission reports use. */
typealias LocationDataService = AppContainer2

/** The settings store the reports keep the last permission state in. */
val AppContainer2.preferences: AppSettings
    get() = cache

fun MmkvStore.get(default: Any?, key: String): Any? = getValue(default, key)

fun MmkvStore.storage(): MMKV = openMmkv()

typealias PreferenceWriter = MmkvUtils

fun MmkvUtils.put(mmkv: MMKV, key: String, value: Any?) = putValue(mmkv, key, value)

/** An event whose parameter values are any objects, sent as their strings. */
@JvmName("logEventAny")
fun Analytics2.logEvent(name: String, values: Array<Pair<String, Any>>) =
    trackEvent(name, *values.map { it.first to it.second.toString() }.toTypedArray())

/** The activity is gone (none, finishing or destroyed). */
fun Activity?.isActivityDestroyed(): Boolean = this == null || isFinishing || isDestroyed

fun Activity.shouldShowPermissionRationale(permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

/** What can register activity-result launchers (the screens). */
typealias ActivityResultHost = ActivityResultCaller

/** The notification permission's request on API 33+ (null below); any answer calls [onResult]. */
@Suppress("UNCHECKED_CAST")
fun ActivityResultCaller.registerSystemNotificationIfNeeded(
    activity: AppCompatActivity?,
    onResult: () -> Unit
): ActivityResultLauncher<Any?>? =
    OnboardingUtils.registerNotificationPermission(this, activity) { onResult() } as ActivityResultLauncher<Any?>?

/** Whether the app may post notifications now (permission on API 33+, and notifications on). */
val hasNotificationPermissionNow: Boolean
    get() {
        val app = AppContainer2.getApplication()
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) &&
            NotificationManagerCompat.from(app).areNotificationsEnabled()
    }

/** The system navigation: [enabled] with gesture navigation, [shouldExpandNavMode] when its bar is hidden. */
class NavigationBarMode(val enabled: Boolean, val shouldExpandNavMode: Boolean)

fun Context.navigationBarMode(): NavigationBarMode =
    NavigationBarMode(Settings.Secure.getInt(contentResolver, "navigation_mode", 0) == 2, !isNavigationBarShown())

fun Context.isNavigationBarShown(): Boolean = DimensionHelper(this).hasNavigationBar

/** The framework dimen named [name] in pixels (the access page's getDimension). */
fun Context.dimensionByName(name: String): Int = DimensionHelper.getDimensionByName(this, name)

/** The navigation bar's height in pixels (the access page lifts its "no thanks" by it). */
fun Context.navigationBarSize(): Int = DimensionHelper(this).navigationBarHeight

fun View.removeFromParent(parent: android.view.ViewGroup?) {
    parent?.removeView(this)
}

fun trackSysNotiAuthorized(from: String, isFirst: Boolean) =
    AppContainer2.analytics.logEvent("sys_noti_authorized", "from" to from, "first_noti_page" to if (isFirst) "y" else "n")

fun trackSysNotiUnauthorized(from: String, isFirst: Boolean) =
    AppContainer2.analytics.logEvent("sys_noti_unauthorized", "from" to from, "first_noti_page" to if (isFirst) "y" else "n")

/** layout_access_notification: the notification-access page over the location guide. */
class AccessViewBinding(val root: View) {
    val tvEnable: TextView = root.findViewById(R.id.tvEnable)
    val ivClose: ImageView = root.findViewById(R.id.ivClose)
    val tvNoThanks: TextView = root.findViewById(R.id.tvNoThanks)

    companion object {
        @JvmStatic
        fun bind(view: View) = AccessViewBinding(view)
    }
}

/** The location the user picked last; empty while none is saved. */
val AppSettings.savedLocation: String
    get() = historyLocation

/** An event without parameters, sent through the given analytics. */
fun Analytics2.Companion.logEvent(analytics: Analytics2, name: String) = analytics.trackEvent(name)

/** A show's outcome handed on as whether an ad showed (what dismisses it, or null). */
fun Analytics.onResult(shown: Dismissible?) = onResult(shown != null)
