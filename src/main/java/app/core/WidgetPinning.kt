package app.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Asks the launcher to pin a home-screen widget of [provider] (the widget page's add buttons).
 * The launcher confirms to the provider through a broadcast with [requestCode].
 */
object AppWidgetPinner {
    @JvmStatic
    fun requestPin(context: Context, provider: Class<*>, requestCode: Int): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val manager = AppWidgetManager.getInstance(context)
        if (!manager.isRequestPinAppWidgetSupported) return false
        val callback = PendingIntent.getBroadcast(
            context, requestCode, Intent(context, provider),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return manager.requestPinAppWidget(ComponentName(context, provider), null, callback)
    }
}

/** A no-parameter event, in the form ActionClickListener3 and the privacy dialog call it. */
object AnalyticsRouter2 {
    @JvmStatic
    fun trackEvent(analytics: Analytics2, name: String) = analytics.trackEvent(name)
}

/** An event with its parameters as an array, in the form ActionClickListener3 logs the weather's. */
object WeatherAnalytics {
    @JvmStatic
    fun logEvent(analytics: Analytics2, name: String, values: Array<out Pair<String, String>>) =
        analytics.logEvent(name, values)
}
