/*
 * Receives home-screen news widget broadcasts, logging and recording an analytics event when the
 * widget is enabled or disabled. On update it logs the ids it was given, and only when there is at
 * least one it hands them to NewsWidgetUpdate on the application-wide coroutine scope, so the
 * redraw runs outside the broadcast callback.
 */
package com.elteren.news.radar.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.core.AppContainer2
import app.core.ArrayUtils
import app.core.toDisplayString
import app.core.LoggerHolder
import app.core.NewsWidgetUpdate
import app.core.NewsWidgetUpdater
import kotlinx.coroutines.launch

class NewsAppWidgetProvider : AppWidgetProvider() {

    companion object {
        var maxItemCount = 40
        val widgetDispatcher = NewsWidgetUpdater(14)
    }

    override fun onEnabled(context: Context) {
        LoggerHolder.logger.tag("NewsWidget")
        LoggerHolder.logger.debug("onEnabled")
        AppContainer2.analytics.trackEvent("widget_enable", "type" to "news")
    }

    override fun onDisabled(context: Context) {
        LoggerHolder.logger.tag("NewsWidget")
        LoggerHolder.logger.debug("onDisabled")
        AppContainer2.analytics.trackEvent("widget_disable", "type" to "news")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        LoggerHolder.logger.tag("NewsWidget")
        LoggerHolder.logger.debug(
            "NewsAppWidgetProvider onUpdate " +
                    ArrayUtils.toDisplayString(appWidgetIds)
        )
        // An empty id array means there is nothing to redraw, so no coroutine is launched.
        if (appWidgetIds.size == 0) {
            return
        }
        // Launching on the application scope lets onUpdate return at once, and the update does not
        // depend on this receiver instance staying alive.
        AppContainer2.appScope.launch {
            NewsWidgetUpdate.updateNewsWidget(context, appWidgetManager, appWidgetIds)
        }
    }
}
