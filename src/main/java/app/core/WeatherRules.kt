package app.core

import android.content.Context
import android.content.SharedPreferences
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import java.security.MessageDigest

/*
 * The weather, ad-preference and digest functions of WeatherUtils.kt, moved here from that file,
 * whose other part (library internals) stays out of the build; object WeatherUtils hands on to them.
 */

/** The reverse-geocode answer's fields under the names toGeoLocation reads. */
private val NetworkGeoLocation.address get() = longName
private val NetworkGeoLocation.latitude get() = lat
private val NetworkGeoLocation.longitude get() = lon
private val NetworkGeoLocation.subScriptName get() = showName

fun AppExtensions.toBundle(vararg pairs: Pair<String, Any?>) = app.core.toBundle(*pairs)

/** The current day's forecast; its sunrise and sunset decide day or night in [resolveWeatherType]. */
var todayForecast: DailyForecast? = null

/**
 * Maps the weather code of an hourly forecast to a [WeatherType], picking the night variant
 * when the forecast hour is not between today's sunrise and sunset.
 */
fun resolveWeatherType(forecast: HourlyForecast?): WeatherType {
    // Drops the first character of the extracted code and matches the rest; a null forecast or
    // number gives a null code, which matches no list and ends as sunny.
    val code = forecast?.forecastNumber?.let { AppExtensions.extractWeatherCode(it) }?.substring(1)
    val sunRise = todayForecast?.sunRise
    val sunSet = todayForecast?.sunSet
    // Missing sunrise or sunset, or a null forecast, counts as night, so those cases get the night
    // variants.
    val isDay = !sunRise.isNullOrEmpty() && !sunSet.isNullOrEmpty() && forecast != null &&
        DayNightHelper.isDaytime(forecast, sunRise, sunSet)
    return weatherTypeOf(code, isDay)
}

/** The type of a weather code's three digits; the night variant where one exists when [isDay] is false. */
fun weatherTypeOf(code: String?, isDay: Boolean): WeatherType {
    // The code lists below share no entries, so the order of the checks does not change the
    // result.
    if (code in arrayOf("100", "200", "300", "500")) {
        return if (isDay) WeatherType.CLOUD else WeatherType.CLOUD_NIGHT
    }
    // There is no overcast night type; at night this code gives CLOUD_NIGHT.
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
    // Any code not listed above falls through to sunny.
    return if (isDay) WeatherType.SUNNY else WeatherType.SUNNY_NIGHT
}

private const val AD_PREFERENCE_NAME = "AmberAd_Preference"

fun adPreferencesEditor(context: Context): SharedPreferences.Editor {
    // Mode 0 is Context.MODE_PRIVATE; this reads the same file as adPreferences.
    val sharedPreferences = context.getSharedPreferences(AD_PREFERENCE_NAME, 0)
    val editor = sharedPreferences.edit()
    return editor
}

/**
 * Reads 0 when no first open time has been stored.
 */
val firstOpenTime: Long
    get() = adPreferences(GlobalConfig.getInstance().globalContext).getLong("lib_ad_first_open_time", 0L)

fun adPreferences(context: Context): SharedPreferences {
    return context.getSharedPreferences(AD_PREFERENCE_NAME, 0)
}

fun sendUmpInitEvent(status: Int, elapsed: Int) {
    val bundle = AppExtensions.toBundle(
        "consent_status" to status,
        "time_consuming" to elapsed
    )
    // Only read; the value is unused
    AnalyticsTracker.defaultController
    EventReporter.report("UMP_SDK_init", false, bundle)
}

/**
 * Builds a [GeoLocation] from the comma separated address: the first part becomes level 1,
 * the part after the city name (if any) level 2 and the cleaned city name level 3.
 */
fun NetworkGeoLocation.toGeoLocation(lang: String): GeoLocation {
    // Empty pieces are kept. "Springfield, Illinois, USA" gives three parts.
    val parts = address.split(",").map { it.trim() }
    // "City and County" comes before "County", so the whole phrase is removed first. "Denver City
    // and County" becomes "Denver".
    val regex = Regex("City and County|County", RegexOption.IGNORE_CASE)
    val cleanedName = regex.replace(cityName, "").trim()
    val level1: String?
    val level2: String?
    val level3: String?

    if (parts.isNotEmpty() && parts.size > 1) {
        level1 = parts.first()

        val cityIndex = parts.indexOf(cityName)
        // A cityIndex of 0 is skipped here. With the example above, cityName "Springfield" is
        // found at index 0, and the next step then takes "Illinois".
        var state: String? = if (cityIndex > 0 && cityIndex + 1 < parts.size) parts[cityIndex + 1] else null
        // A city name not in the address gives index -1, and with three or more parts this takes
        // parts[0].
        if (state == null && parts.size >= 3 && cityIndex + 1 < parts.size) {
            state = parts[cityIndex + 1]
        }

        // For en_US a state part starting with "City" is replaced by the part after it, if there
        // is one.
        if (lang.lowercase() == "en_US".lowercase() && state != null && state.startsWith("City")) {
            if (cityIndex + 2 < parts.size) {
                state = parts[cityIndex + 2]
            }
        }

        // Reached when the city is the last part. Takes the second part unless it parses as a
        // number.
        if (state == null && parts.size > 2 && parts[1].toDoubleOrNull() == null) {
            state = parts[1]
        }

        // With no state, the cleaned city name moves up to level 2 and level 3 stays null.
        if (state == null) {
            level2 = cleanedName
            level3 = null
        } else {
            level2 = state
            level3 = cleanedName
        }
    } else {
        level1 = cleanedName
        level2 = null
        level3 = null
    }

    return GeoLocation(
        latitude,
        longitude,
        cityName,
        address,
        subScriptName,
        level1,
        level2,
        level3,
        lang
    )
}

/**
 * MD5 hash of the input string as a lowercase hex string.
 */
fun String.md5Hex(): String {
    val text = String(this.toByteArray(Charsets.UTF_8), Charsets.UTF_8)
    val digest = MessageDigest.getInstance("MD5")
        .digest(text.toByteArray(Charsets.UTF_8))

    val result = StringBuilder()
    for (b in digest) {
        // Masking keeps negative bytes to two digits: -1 becomes "ff".
        val hex = Integer.toHexString(b.toInt() and 0xFF)
        // Pads single digits, so 0x0a gives "0a" and the result is always 32 characters.
        if (hex.length == 1) {
            result.append("0")
            result.append(hex)
        } else {
            result.append(hex)
        }
    }
    return result.toString()
}
