package app.core

import android.content.Context

/**
 * The weather screens' analytics calls, in the forms they make them: an event with its parameters
 * to the app's Analytics2 (logEvent, track) or to the statistics of a context (report).
 */
object WeatherEvents {
    @JvmStatic
    fun getInstance(): WeatherEvents = this

    @JvmStatic
    fun logEvent(analytics: Analytics2, name: String, vararg values: Pair<String, String>) =
        analytics.logEvent(name, *values)

    @JvmStatic
    fun track(analytics: Analytics2, name: String, values: Array<out Pair<String, String>>) =
        analytics.track(name, values)

    @JvmStatic
    fun report(context: Context, name: String, vararg values: Pair<String, String>) =
        Analytics.log(context, name, *values)

    fun report(name: String, vararg values: Pair<String, String>) =
        Analytics.log(AppContextHolder.get(), name, *values)
}
