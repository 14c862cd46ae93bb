/*
 * Immutable snapshot of one location's weather: current conditions, hourly and daily lists,
 * warnings, optional air quality and coordinates. It can be passed between components as a
 * Parcelable or Serializable.
 */
package info.garlalix.weather.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class WeatherForecast(
    val currentForecast: CurrentForecast,
    val hourlyForecast: List<HourlyForecast>,
    val dailyForecast: List<DailyForecast>,
    val warningForecast: WarningForecast,
    val aqi: Int?,
    val lat: Double,
    val lon: Double,
    val lid: Long?,
    val timeZoneOffsetMills: Int,
    val updateTimeMills: Long,
) : Parcelable, Serializable
