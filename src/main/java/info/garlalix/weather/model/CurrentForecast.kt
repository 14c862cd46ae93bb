package info.garlalix.weather.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The current conditions of a forecast (WeatherForecastLoader builds it from the response's "cc").
 * Times are in milliseconds; the nullable values may be missing from the response.
 */
@Parcelize
data class CurrentForecast(
    val cloudCover: Int?,
    val observationTimeMills: Long,
    val timeZoneOffsetMills: Int,
    val pressure: Int?,
    val precipitationOverSix: Double?,
    val humidity: Int?,
    val forecastNumber: String,
    val temperature: Int?,
    val dewPoint: Double?,
    val realFeel: Int?,
    val txt: String,
    val uvIndex: Int?,
    val visibility: Int?,
    val windDirection: String,
    val windSpeed: Double?,
) : Parcelable, Serializable {
    companion object
}

/** The creator @Parcelize makes, for callers that read one nested in their own parcel. */
val CurrentForecast.Companion.CREATOR: Parcelable.Creator<CurrentForecast> get() = kotlinx.parcelize.parcelableCreator()
