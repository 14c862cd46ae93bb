package app.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

/**
 * AndroidUtils' members in the form the Me pages call them (static, with the context first;
 * AndroidUtils holds most as extensions, and hands them on). Those files import this object
 * under the name AndroidUtils.
 */
object AndroidUtilsMe {
    /** AndroidUtils' hasFineLocationPermission: ACCESS_FINE_LOCATION granted. */
    @JvmStatic
    fun hasFineLocationPermission(context: Context): Boolean = AndroidUtilsLocation.hasFineLocationPermission(context)

    /** AndroidUtils' canUseFullScreenIntent: asked of the system from API 34, allowed below. */
    @JvmStatic
    fun canUseFullScreenIntent(context: Context): Boolean = with(AndroidUtils) { context.canUseFullScreenIntent() }

    @JvmStatic
    fun putReferrer(intent: Intent, referrer: Enum<*>) = AndroidUtilsPush.putReferrer(intent, referrer)

    /** AndroidUtils' getScreenWidth, in pixels. */
    @JvmStatic
    fun Context.getScreenWidth(): Int = with(AndroidUtils) { getScreenWidth() }

    /** AndroidUtils' shouldShowPermissionRationale: whether the system wants a rationale shown for [permission]. */
    @JvmStatic
    fun shouldShowPermissionRationale(activity: android.app.Activity, permission: String): Boolean =
        androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** The location permissions the location request asks for. */
    @JvmField
    val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * AndroidUtils' registerActivityResult: a launcher that asks for the location permissions
     * and hands on the answer (CallbackDispatcher kind 13): GRANT_FINE, GRANT_COARSE, or DENY,
     * FOREVER_DENY once the system no longer asks for either.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun registerActivityResult(
        caller: ActivityResultCaller,
        activity: BaseNewsActivity?,
        onCallback: (Any?) -> Unit,
    ): ActivityResultLauncher<Any?> {
        val launcher = with(AndroidUtils) { caller.registerActivityResult(activity, onCallback) } as ActivityResultLauncher<Any>
        // The page launches it with nothing: the location permissions are asked.
        return object : ActivityResultLauncher<Any?>() {
            override val contract: ActivityResultContract<Any?, *> get() = launcher.contract as ActivityResultContract<Any?, *>

            override fun launch(input: Any?, options: androidx.core.app.ActivityOptionsCompat?) =
                launcher.launch(input ?: AndroidUtils.locationPermissions, options)

            override fun unregister() = launcher.unregister()
        }
    }

    /**
     * AndroidUtils' registerNotificationPermission: a launcher that asks for POST_NOTIFICATIONS
     * and hands on GRANT, DENY, or FOREVER_DENY once the system no longer asks.
     */
    @JvmStatic
    fun registerNotificationPermission(
        caller: ActivityResultCaller,
        activity: BaseNewsActivity?,
        onCallback: (Any?) -> Unit,
    ): ActivityResultLauncher<Any?> =
        caller.registerForActivityResult(PermissionsRequest(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) { granted ->
            onCallback(
                when {
                    granted.values.all { it } -> PermissionResult.GRANT
                    activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS) ->
                        PermissionResult.FOREVER_DENY
                    else -> PermissionResult.DENY
                }
            )
        }

    /** Asks for [permissions], whatever the launcher is launched with. */
    private class PermissionsRequest(val permissions: Array<String>) : ActivityResultContract<Any?, Map<String, Boolean>>() {
        private val request = ActivityResultContracts.RequestMultiplePermissions()

        override fun createIntent(context: Context, input: Any?): Intent = request.createIntent(context, permissions)

        override fun getSynchronousResult(context: Context, input: Any?) = request.getSynchronousResult(context, permissions)

        override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> = request.parseResult(resultCode, intent)
    }
}
