/*
 * Drives the weather home-screen widget: enabling and disabling only record analytics events,
 * while each update first calls updateWeatherWidget directly and then starts refreshWeatherWidget
 * on the application scope. The companion's updateJob is shared by every instance, so each new
 * update cancels the refresh started by the one before it.
 */
package com.elteren.news.radar.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.core.AppContainer2
import app.core.ArrayUtils
import app.core.toDisplayString
import app.core.LoggerHolder
import app.core.WeatherAppWidgetUpdate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WeatherAppWidgetProvider : AppWidgetProvider() {

    companion object {
        var updateJob: Job? = null
        var currentWeatherStore: Job? = null
        var forecastStore: Job? = null
        var hasLoaded = false
    }

    override fun onEnabled(context: Context) {
        AppContainer2.analytics.trackEvent("widget_enable", "type" to "weather")
    }

    override fun onDisabled(context: Context) {
        AppContainer2.analytics.trackEvent("widget_disable", "type" to "weather")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        LoggerHolder.logger.info("onUpdate appWidgetIds=${ArrayUtils.toDisplayString(appWidgetIds)}")
        // This call runs on the broadcast thread, before any background refresh is started.
        WeatherAppWidgetUpdate.updateWeatherWidget(context, appWidgetManager)
        // On the first update updateJob is still null, so nothing is cancelled; after that an
        // unfinished refresh is cancelled before the new one replaces it.
        updateJob?.cancel(null)
        updateJob = AppContainer2.appScope.launch {
            WeatherAppWidgetUpdate.refreshWeatherWidget(context, appWidgetManager)
        }
    }
}
