package app.core

import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.ui.R
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast

/**
 * The members that the weather and location code call as WeatherUtils.x. WeatherUtils.kt, where
 * their top-level forms are, is a merge of library internals that is out of the build; these take
 * its rules over the fields that NetworkGeoLocation has (longName is the address, showName the
 * short name).
 */
object WeatherUtils {
    /** The locale of a language setting (WeatherLocale.kt's toLocale). */
    @JvmStatic
    fun toLocale(language: String): java.util.Locale = app.core.toLocale(language)

    /** The location of a reverse-geocode answer; level1..3 from the address as WeatherUtils.kt reads it. */
    fun toGeoLocation(geo: NetworkGeoLocation, lang: String): GeoLocation {
        val parts = geo.longName.split(",").map { it.trim() }
        val cleanedName = Regex("City and County|County", RegexOption.IGNORE_CASE).replace(geo.cityName, "").trim()
        var level1 = cleanedName
        var level2: String? = null
        var level3: String? = null
        if (parts.size > 1) {
            level1 = parts.first()
            val cityIndex = parts.indexOf(geo.cityName)
            var state: String? = if (cityIndex > 0 && cityIndex + 1 < parts.size) parts[cityIndex + 1] else null
            if (state == null && parts.size >= 3 && cityIndex + 1 < parts.size) state = parts[cityIndex + 1]
            if (lang.lowercase() == "en_us" && state != null && state.startsWith("City") && cityIndex + 2 < parts.size) {
                state = parts[cityIndex + 2]
            }
            if (state == null && parts.size > 2 && parts[1].toDoubleOrNull() == null) state = parts[1]
            if (state == null) level2 = cleanedName else { level2 = state; level3 = cleanedName }
        }
        return GeoLocation(geo.lat, geo.lon, geo.cityName, geo.longName, geo.showName, level1, level2, level3, lang)
    }

    /** The current day's forecast; its sunrise and sunset decide day or night. */
    @JvmStatic
    var todayForecast: DailyForecast? = null

    /** The weather type of an hourly forecast, the night one outside today's sunrise-sunset. */
    @JvmStatic
    fun resolveWeatherType(forecast: HourlyForecast?): WeatherType {
        val code = forecast?.forecastNumber?.let { AppExtensions.extractWeatherCode(it) }?.substring(1)
        val sunRise = todayForecast?.sunRise
        val sunSet = todayForecast?.sunSet
        val isDay = !sunRise.isNullOrEmpty() && !sunSet.isNullOrEmpty() && forecast != null &&
            DayNightHelper.isDaytime(forecast, sunRise, sunSet)
        return typeOf(code, isDay)
    }

    /** The type of a three-digit weather code, as WeatherUtils.kt's resolveWeatherType reads it. */
    @JvmStatic
    fun typeOf(code: String?, isDay: Boolean): WeatherType {
        if (code in arrayOf("100", "200", "300", "500")) {
            return if (isDay) WeatherType.CLOUD else WeatherType.CLOUD_NIGHT
        }
        if (code in arrayOf("400")) {
            return if (isDay) WeatherType.OVERCAST else WeatherType.CLOUD_NIGHT
        }
        if (code in arrayOf(
                "110", "111", "120", "130", "131", "210", "211", "220", "221", "230", "231", "310", "311",
                "320", "321", "330", "331", "410", "411", "420", "421", "430", "431"
            )
        ) {
            return WeatherType.RAIN
        }
        if (code in arrayOf("140", "141", "142", "240", "241", "340", "341", "440", "441", "442")) {
            return WeatherType.THUNDER
        }
        if (code in arrayOf("600")) {
            return if (isDay) WeatherType.FOG else WeatherType.FOG_NIGHT
        }
        if (code in arrayOf(
                "112", "121", "122", "132", "212", "222", "232", "242", "312", "322", "332", "342", "412",
                "422", "432"
            )
        ) {
            return WeatherType.SNOW
        }
        return if (isDay) WeatherType.SUNNY else WeatherType.SUNNY_NIGHT
    }

    /** The ad SDK's preferences (file AmberAd_Preference). */
    @JvmStatic
    fun getPreferences(context: android.content.Context): android.content.SharedPreferences =
        context.getSharedPreferences("AmberAd_Preference", 0)

    @JvmStatic
    fun getAdPreferences(context: android.content.Context): android.content.SharedPreferences = getPreferences(context)

    @JvmStatic
    fun getPreferencesEditor(context: android.content.Context): android.content.SharedPreferences.Editor =
        getPreferences(context).edit()

    /** The first open of the app as the ad SDK stored it; 0 before. */
    @JvmStatic
    fun getFirstOpenTime(): Long =
        getPreferences(com.renrafen.lib.config.GlobalConfig.getInstance().globalContext).getLong("lib_ad_first_open_time", 0L)

    /** The consent platform's init event: the consent status and how long it took. */
    @JvmStatic
    fun sendUmpInitEvent(status: Int, elapsed: Int) {
        val bundle = android.os.Bundle()
        bundle.putInt("consent_status", status)
        bundle.putInt("time_consuming", elapsed)
        EventReporter.report("UMP_SDK_init", false, bundle)
    }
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
    fun isDaytime(forecast: HourlyForecast, sunRise: String, sunSet: String) = forecast.isDaytime(sunRise, sunSet)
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
