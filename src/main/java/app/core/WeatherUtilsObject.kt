package app.core

import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.ui.R
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast

/**
 * The members that the weather and location code call as WeatherUtils.x: they hand on to the
 * top-level functions of WeatherUtils.kt (in WeatherRules.kt; the rest of that file, library
 * internals, is out of the build).
 */
object WeatherUtils {
    /** The locale of a language setting (WeatherLocale.kt's toLocale). */
    @JvmStatic
    fun toLocale(language: String): java.util.Locale = app.core.toLocale(language)

    /** The location of a reverse-geocode answer; level1..3 from its address. */
    fun toGeoLocation(geo: NetworkGeoLocation, lang: String): GeoLocation = geo.toGeoLocation(lang)

    /** The current day's forecast; its sunrise and sunset decide day or night. */
    @JvmStatic
    var todayForecast: DailyForecast?
        get() = app.core.todayForecast
        set(value) {
            app.core.todayForecast = value
        }

    /** The weather type of an hourly forecast, the night one outside today's sunrise-sunset. */
    @JvmStatic
    fun resolveWeatherType(forecast: HourlyForecast?): WeatherType = app.core.resolveWeatherType(forecast)

    /** The type of a three-digit weather code, for the icons, whose day or night is given. */
    @JvmStatic
    fun typeOf(code: String?, isDay: Boolean): WeatherType = weatherTypeOf(code, isDay)

    /** The ad SDK's preferences (file AmberAd_Preference). */
    @JvmStatic
    fun getPreferences(context: android.content.Context): android.content.SharedPreferences = adPreferences(context)

    @JvmStatic
    fun getAdPreferences(context: android.content.Context): android.content.SharedPreferences = adPreferences(context)

    @JvmStatic
    fun getPreferencesEditor(context: android.content.Context): android.content.SharedPreferences.Editor =
        adPreferencesEditor(context)

    /** The first open of the app as the ad SDK stored it; 0 before. */
    @JvmStatic
    fun getFirstOpenTime(): Long = firstOpenTime

    /** The consent platform's init event: the consent status and how long it took. */
    @JvmStatic
    fun sendUmpInitEvent(status: Int, elapsed: Int) = app.core.sendUmpInitEvent(status, elapsed)
}

/** The sky of a forecast, which picks the weather tab's background and the icons. */
enum class WeatherType { SUNNY, SUNNY_NIGHT, CLOUD, CLOUD_NIGHT, OVERCAST, RAIN, FOG, FOG_NIGHT, SNOW, THUNDER }

/** Today's forecast under the locator's name (AppGlobals.todayForecast). */
var AppContainer2.todayForecast: DailyForecast?
    get() = WeatherUtils.todayForecast
    set(value) {
        WeatherUtils.todayForecast = value
    }

/** The same under the name the weather tab's state collector uses. */
object ForecastHolder {
    var dailyForecast: DailyForecast?
        get() = WeatherUtils.todayForecast
        set(value) {
            WeatherUtils.todayForecast = value
        }
}

object DayNightHelper {
    @JvmStatic
    fun isDaytime(forecast: HourlyForecast, sunRise: String, sunSet: String) = RadarUtils.isDaytime(forecast, sunRise, sunSet)
}

/** The icon of a forecast's weather code (WeatherIconMapper, SharedFactories.weatherIcon). */
object WeatherIcons {
    @JvmStatic
    fun getIconResource(forecastNumber: String, isDay: Boolean): Int {
        val code = AppExtensions.extractWeatherCode(forecastNumber)
        if (!Regex("[a-zA-Z]\\d{3}").matches(code)) return R.drawable._wic_unknown
        return when (WeatherUtils.typeOf(code.substring(1), isDay)) {
            WeatherType.SUNNY -> R.drawable._wic_clear_d
            WeatherType.SUNNY_NIGHT -> R.drawable._wic_clear_n
            WeatherType.CLOUD -> R.drawable._wic_cloudy_d
            WeatherType.CLOUD_NIGHT -> R.drawable._wic_cloudy_n
            WeatherType.OVERCAST -> R.drawable._wic_overcast
            WeatherType.RAIN -> R.drawable._wic_rain_light
            WeatherType.FOG, WeatherType.FOG_NIGHT -> R.drawable._wic_fog_mist
            WeatherType.SNOW -> R.drawable._wic_snow
            WeatherType.THUNDER -> R.drawable._wic_thunder
        }
    }

    /** A day's icon: the day variant. */
    @JvmStatic
    fun getIconRes(forecastNumber: String, isDaily: Boolean) = getIconResource(forecastNumber, true)

    @JvmStatic
    fun iconResFor(forecastNumber: String, isDay: Boolean) = getIconResource(forecastNumber, isDay)

    @JvmStatic
    fun weatherIcon(forecastNumber: String, isDay: Boolean) = getIconResource(forecastNumber, isDay)
}
