package app.core

import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.model.GeoLocation

/**
 * The members that the weather and location code call as WeatherUtils.x. WeatherUtils.kt, where
 * their top-level forms are, is a merge of library internals that is out of the build; these take
 * its rules over the fields that NetworkGeoLocation has (longName is the address, showName the
 * short name).
 */
object WeatherUtils {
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
}
