package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.elteren.news.radar.push.ForecastData
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.utils.PushExtras

/**
 * The weather pushes of WeatherAlertPushTask: the warning of the current location and tomorrow's
 * forecast, read from the cached forecast the task has just refreshed. Each is offered once per
 * content: the click intent (DispatchFunction 5 and 6) stores the content it was built for, and a
 * loader skips data whose content is stored already, unless it runs for the TEST scene.
 */
object PushNotifier {

    suspend fun loadWarningPushData(isTest: Boolean): WarningTempData? {
        val (location, forecast) = currentForecast() ?: return null
        val warning = forecast.warningForecast
        if (warning.text.isBlank()) return null
        val data = WarningTempData(warning.type, location.cityName, warning, location.lat, location.lon, CityLabel(location.cityName))
        val content = "${data.lat},${data.lon},${data.cityView.text}".md5()
        if (!isTest && WeatherConfigHolder.getLocationSettings().weatherWarningContent == content) return null
        return data
    }

    suspend fun loadForecastPushData(isTest: Boolean): TempForecastData? {
        val (location, forecast) = currentForecast() ?: return null
        val tomorrow = forecast.dailyForecast.getOrNull(1) ?: return null
        val dayMillis = 24 * 3600_000L
        val localStart = (System.currentTimeMillis() + forecast.timeZoneOffsetMills) / dayMillis * dayMillis + dayMillis
        val index = forecast.hourlyForecast.indexOfFirst { it.observationTimeMills + it.timeZoneOffsetMills >= localStart }
        if (index < 0) return null
        val content = "${location.lat},${location.lon},${forecast.hourlyForecast[index].forecastNumber}".md5()
        if (!isTest && WeatherConfigHolder.getLocationSettings().weatherForecastContent == content) return null
        val range = "${formatTemperatureValue(tomorrow.highTemperature)}° / ${formatTemperatureValue(tomorrow.lowTemperature)}°"
        return TempForecastData(location.lat, location.lon, location.cityName, range, index, forecast.hourlyForecast)
    }

    fun pushWarningNotification(
        context: Context, pushType: String, id: Int, warning: WarningData, extras: PushExtras, intent: (Any?) -> Any?,
    ) = post(context, pushType, id, warning.title, warning.warning.text, extras, intent(warning) as Intent)

    fun pushForecastNotification(
        context: Context, pushType: String, forecast: ForecastData, extras: PushExtras, intent: (Any?) -> Any?,
    ) = post(context, pushType, 4, forecast.title, forecast.subTitle, extras, intent(ArrayList(forecast.hourlyForecast)) as Intent)

    private suspend fun currentForecast(): Pair<GeoLocation, WeatherForecast>? {
        val location = FlowExtensions.firstValue(AppContainer2.locationRepository().observeLocations()) ?: return null
        val forecast = WeatherConfigHolder.displaySettings
            .getForecast(location.lat, location.lon, location.lang, false, Long.MAX_VALUE) ?: return null
        return location to forecast
    }

    private fun post(context: Context, pushType: String, id: Int, title: String, text: String, extras: PushExtras, intent: Intent) {
        intent.putExtra("push_extras", extras)
        val flags = (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        val notification = NotificationCompat.Builder(context, PushManager.getChannelId(pushType, !extras.canRing))
            .setSmallIcon(NotificationIcons.smallIcon())
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(if (extras.canHeadsUp) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}

private fun String.md5(): String =
    java.security.MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/** A warning as the loader found it: its title, the city (description), the forecast's warning and where it holds. */
class WarningTempData(
    val title: String,
    val description: String,
    val forecast: WarningForecast,
    val lat: Double,
    val lon: Double,
    val cityView: CityLabel,
)

/** The city a warning is for, as its click intent reads it. */
class CityLabel(val text: String)

/** The alert push's config: the extreme-weather push's, whose interval is its push frequency (minutes). */
class AlertPushConfig(val config: com.elteren.news.radar.push.config.NewsPushConfigEntity) {
    val intervalMinutes: Int
        get() = config.pushFreq
}

val com.elteren.news.radar.push.config.PushRemoteConfig.alertConfig: AlertPushConfig
    get() = AlertPushConfig(extremeWeatherPush)

/** TempForecastData under the names WeatherAlertPushTask reads. */
val TempForecastData.forecastList: MutableList<android.os.Parcelable> get() = hourlyForecast.toMutableList()
val TempForecastData.type: Int get() = tomorrowIndex
val TempForecastData.summary: String get() = subTitle
