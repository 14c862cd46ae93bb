package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.renrafen.lib.applive.util.ProcessUtil
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reports the notification, full-screen-intent and location permissions as user properties (the
 * start runs it; AppHelper's companion hands on to it), and once the first notification check.
 */
fun logPermissionState() {
    val application = AppContainer2.application
    // "y" needs both parts. POST_NOTIFICATIONS must be granted on API 33 and above, and
    // notifications must be enabled.
    val notificationGrant = when {
        Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED -> "n"

        !NotificationSettings.isEnabled(NotificationAccess(application).manager) -> "n"

        else -> "y"
    }
    AppContainer2.analytics.setUserProperty("noti_access_permission", notificationGrant)
    val fsiGrant = if (AppContainer2.application.canUseFullScreenIntentSafely()) "y" else "n"
    AppContainer2.analytics.setUserProperty("fsi_permission", fsiGrant)
    val locationGrant = if (AppContainer2.application.requestLocationSafely()) "y" else "n"
    AppContainer2.analytics.setUserProperty("loc_access_permission", locationGrant)
    val context: Context = AppContainer2.application
    // The notification check runs only in the main process, whose name equals the package
    // name, and only before the cached flag is set.
    if (context.packageName == ProcessUtil.getCurProcessName(context)) {
        val application = AppContainer2.application
        val token =
            Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        if (!token || !NotificationSettings.isEnabled(NotificationAccess(application).manager)) {
            return
        }
        if (!AppContainer2.cache.notificationTestFirstDelegate) {
            AppContainer2.appScope.sendChannelOnDispatcher(
                Dispatchers2.background,
                NotificationCheckBlock(2, null),
                2,
            )
        }
    }
}

/** Whether the app may post full-screen intents (always before API 34). */
fun Context.canUseFullScreenIntentSafely(): Boolean =
    Build.VERSION.SDK_INT < 34 || runCatching {
        getSystemService(android.app.NotificationManager::class.java).canUseFullScreenIntent()
    }.getOrDefault(false)

/** Whether a location permission (coarse or fine) is granted. */
fun Context.requestLocationSafely(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** Launches [block] in this scope on [dispatcher] (flags: the default-argument mask of the call). */
fun CoroutineScope.sendChannelOnDispatcher(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit, flags: Int) =
    launch(dispatcher, block = block)

/** The first check that finds notifications allowed: it is done once, so its flag is set. */
class NotificationCheckBlock(val kind: Int, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppContainer2.cache.notificationTestFirstDelegate = true
    }
}
