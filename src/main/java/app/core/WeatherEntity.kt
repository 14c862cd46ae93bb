package app.core

import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.WarningForecast

/**
 * aqi and lid are nullable; every other field is required at construction.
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
)
