/*
 * Pairs a weather forecast with an optional location as an AdMarker; location mirrors geoLocation,
 * and toString prints the value as Success.
 */
package app.core

import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WeatherForecast

data class WeatherSuccess(
    val geoLocation: GeoLocation?,
    val weather: WeatherForecast
) : AdMarker {
    val location: GeoLocation?
        get() = geoLocation

    override fun toString(): String = "Success(geoLocation=$geoLocation, weather=$weather)"
}
