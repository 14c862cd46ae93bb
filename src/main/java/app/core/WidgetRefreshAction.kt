/*
 * Refreshes every weather widget of one provider when the location changes; a null location does
 * nothing.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import info.garlalix.location.model.GeoLocation

class WidgetRefreshAction(
    private val context: Context,
    private val widgetManager: AppWidgetManager
) {
    suspend fun run(location: GeoLocation?) {
        if (location == null) {
            return
        }
        val componentName = ComponentName(context, WeatherAppWidgetProvider::class.java)
        val appWidgetIds = widgetManager.getAppWidgetIds(componentName)
        LoggerHolder.logger.log("位置变化 appWidgetIds=${appWidgetIds.toStr()}")
        // The previous update job is cancelled before the new one is started and stored in its
        // place, so only the update for the latest location keeps running and the next call can
        // cancel it.
        WeatherAppWidgetProvider.updateJob?.cancel()
        WeatherAppWidgetProvider.updateJob = AppContainer2.appScope.produceChannelScope {
            WeatherWidgetUpdater2.runWidgetUpdateAction(
                location,
                widgetManager,
                appWidgetIds,
                context
            )
        }
    }
}
