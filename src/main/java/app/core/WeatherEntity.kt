/*
 * Stores one location's weather forecast and converts it back to the model forecast with the same
 * field order.
 */
package app.core

import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast

/**
 * The lists are typed with star projections, so the casts in toForecast check no elements; a wrong
 * element type fails only when the list is read.
 */
data class   WeatherEntity(

    val currentForecast: CurrentForecast,
    val hourlyForecast: List<*>,
    val dailyForecast: List<*>,
    val warningForecast: WarningForecast,
    val aqi: Int?,
    val lat: Double,
    val lon: Double,
    val lid: Long?,
    val timeZoneOffsetMills: Int,
    val updateTimeMills: Long
) {
    /** The cached forecast; the lists hold what WeatherDao read back with their element types. */
    @Suppress("UNCHECKED_CAST")
    fun toForecast() = WeatherForecast(
        currentForecast, hourlyForecast as List<HourlyForecast>, dailyForecast as List<DailyForecast>,
        warningForecast, aqi, lat, lon, lid, timeZoneOffsetMills, updateTimeMills
    )
}
