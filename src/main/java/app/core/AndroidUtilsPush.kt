package app.core

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * AndroidUtils' members in the form the push, widget and remote-config code calls them (static, with
 * the context or intent as first argument; AndroidUtils holds them as extensions). Those files
 * import this object under the name AndroidUtils.
 */
object AndroidUtilsPush {
    @JvmStatic
    fun isKeyguardLocked(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    /** AndroidUtils' isNotificationChannelEnabled: a channel is on when its importance is above 0. */
    @JvmStatic
    fun isChannelEnabled(context: Context, channel: String): Boolean = with(AndroidUtils) { context.isNotificationChannelEnabled(channel) }

    @JvmStatic
    fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
        val flags = (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or
                PendingIntent.FLAG_UPDATE_CURRENT
        // The app's own package, so the not-exported receiver App registers gets it.
        return PendingIntent.getBroadcast(context, requestCode, intent.setPackage(context.packageName), flags)
    }

    /** AndroidUtils' putReferrer: the launch source goes in as its ordinal. */
    @JvmStatic
    fun putReferrer(intent: Intent, referrer: Enum<*>) = with(AndroidUtils) { intent.putReferrer(referrer) }

    @JvmStatic
    fun putLaunchSource(intent: Intent, referrer: Enum<*>) = putReferrer(intent, referrer)
}
