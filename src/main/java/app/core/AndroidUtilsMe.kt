package app.core

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * AndroidUtils' members in the form the Me pages call them (static, with the context first),
 * while AndroidUtils.kt, which also holds other libraries' code, is out of the build. Those files
 * import this object under the name AndroidUtils.
 */
object AndroidUtilsMe {
    /** AndroidUtils' hasFineLocationPermission: ACCESS_FINE_LOCATION granted. */
    @JvmStatic
    fun hasFineLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** AndroidUtils' canUseFullScreenIntent: asked of the system from API 34, allowed below. */
    @JvmStatic
    fun canUseFullScreenIntent(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                ?.canUseFullScreenIntent() ?: false
        } else {
            true
        }

    @JvmStatic
    fun putReferrer(intent: Intent, referrer: Enum<*>) = AndroidUtilsPush.putReferrer(intent, referrer)

    /** AndroidUtils' getScreenWidth, in pixels. */
    @JvmStatic
    fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels
}
