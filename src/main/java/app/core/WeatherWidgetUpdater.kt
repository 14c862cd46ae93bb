/*
 * Redraws every given weather widget when a new weather entity arrives. The first call after
 * construction is skipped through the shared skipInitFlag, which is then cleared. If there is a
 * forecast with a first daily entry and a current entry, each widget gets a background chosen by
 * weather type, the city name, temperature, unit, condition and high/low text. If any of these is
 * missing, widgets only get a click intent built without a forecast. In both cases an analytics
 * event records the outcome while WeatherAppWidgetProvider.hasLoaded is false.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

import com.elteren.news.radar.R
import com.elteren.news.radar.widget.WeatherAppWidgetProvider

import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.ui.R as WeatherUiR

import kotlin.jvm.internal.Ref

class WeatherWidgetUpdater(
    private val skipInitFlag: Ref.BooleanRef,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray,
    private val context: Context,
    private val location: GeoLocation
) {

    suspend fun update(entity: WeatherEntity?) {
        AppLog.logger.debug("天气数据变化 lat=${entity?.lat}, updateTime=${entity?.updateTimeMills}, skipInit=${skipInitFlag.element}")
        // The flag is a Ref shared with the caller, so clearing it here lets the next call
        // through. The first call returns early and every later one is drawn, unless the caller
        // sets the flag again.
        if (skipInitFlag.element) {
            skipInitFlag.element = false
            return
        }

        // Any null along this chain leads to the fallback branch: a null entity, an empty daily
        // list or no current entry.
        val forecast = entity?.toForecast()
        val daily = forecast?.dailyForecast?.firstOrNull()
        val now = forecast?.let { RadarUtils.findNowForecast(it) }

        if (forecast != null && daily != null && now != null) {
            val name = location.cityName
            val background = resolveBackgroundDrawable(WeatherUtils.resolveWeatherType(now))
            val temperature = RadarUtils.formatTemperatureValue(now.temperature)
            val unit = WeatherUnitManager.getInstance().getTempUnit()
            val condition = ResultChecks.forecastConditionText(now.forecastNumber)
            val low = RadarUtils.formatDegree(daily.lowTemperature)
            val high = RadarUtils.formatDegree(daily.highTemperature)
            // High comes first, so if formatDegree gave "25°" and "18°" the text would be
            // "25°/18°".
            val highLow = "$high/$low"

            // Values are computed once outside the loop, and a fresh RemoteViews is built for each
            // widget id from them.
            appWidgetIds.forEach { appWidgetId ->
                val remote = RemoteViews(context.packageName, R.layout.layout_widget_weather)
                remote.setOnClickPendingIntent(
                    R.id.viewBg,
                    WeatherAppWidgetUpdate.createWidgetPendingIntent(context, forecast)
                )
                remote.setImageViewResource(R.id.viewBg, background)
                remote.setTextViewText(R.id.tvLocation, name)
                remote.setTextViewText(R.id.tvTemperature, temperature)
                remote.setTextViewText(R.id.tvTempUnit, unit)
                remote.setTextViewText(R.id.tvWeather, condition)
                remote.setTextViewText(R.id.tvHighLow, highLow)
                appWidgetManager.updateAppWidget(appWidgetId, remote)
            }

            // The success event is sent only while hasLoaded is false, and the flag is set to
            // false afterwards.
            if (!WeatherAppWidgetProvider.hasLoaded) {
                AppContainer2.getAnalytics().trackEvent(
                    "widget_update",
                    Pair("type", "weather"),
                    Pair("result", "true")
                )
            }
            WeatherAppWidgetProvider.hasLoaded = false
        } else {
            // The fallback keeps the layout's default content and only attaches a click intent
            // built with a null forecast.
            appWidgetIds.forEach { appWidgetId ->
                val remote = RemoteViews(context.packageName, R.layout.layout_widget_weather)
                remote.setOnClickPendingIntent(
                    R.id.viewBg,
                    WeatherAppWidgetUpdate.createWidgetPendingIntent(context, null)
                )
                appWidgetManager.updateAppWidget(appWidgetId, remote)
            }

            if (!WeatherAppWidgetProvider.hasLoaded) {
                AppContainer2.getAnalytics().trackEvent(
                    "widget_update",
                    Pair("type", "weather"),
                    Pair("result", "false")
                )
            }
        }
    }

    /**
     * Maps the current weather type to a widget background; any type not listed falls back to the
     * unknown background.
     */
    private fun resolveBackgroundDrawable(type: WeatherType): Int {
        return when (type) {
            WeatherTypes.Clear -> WeatherUiR.drawable._bg_widget_sunny
            WeatherTypes.ClearNight -> WeatherUiR.drawable._bg_widget_sunny_night
            WeatherTypes.Cloudy -> WeatherUiR.drawable._bg_widget_cloud
            WeatherTypes.CloudyNight -> WeatherUiR.drawable._bg_widget_cloud_night
            WeatherTypes.Thunderstorm -> WeatherUiR.drawable._bg_widget_thunder
            WeatherTypes.Rain -> WeatherUiR.drawable._bg_widget_rain
            WeatherTypes.Snow -> WeatherUiR.drawable._bg_widget_snow
            WeatherTypes.Fog -> WeatherUiR.drawable._bg_widget_fog
            WeatherTypes.FogNight -> WeatherUiR.drawable._bg_widget_fog_night
            WeatherTypes.Haze -> WeatherUiR.drawable._bg_widget_overcast
            else -> WeatherUiR.drawable._bg_widget_unknown
        }
    }
}
