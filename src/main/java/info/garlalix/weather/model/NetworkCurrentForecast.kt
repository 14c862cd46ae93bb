/*
 * Describes one JSON object of current observations as an immutable value whose properties are
 * bound to short JSON keys. The companion adapter reads fields carrying a StringToIntNullable or
 * StringToDoubleNullable qualifier through whatever adapter Moshi resolves for that qualifier. A
 * null result from that adapter is kept as null. The six unqualified String and Long properties
 * are required and non-null, and the adapter rejects input where any of them is absent.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

@JsonClass(generateAdapter = true)
data class NetworkCurrentForecast(
    @StringToIntNullable
    @Json(name = "c") val cloudCover: Int?,
    @StringToIntNullable
    @Json(name = "dist") val stationDist: Int?,
    @Json(name = "dt") val observationTime: String,
    @Json(name = "dts") val observationTimestamp: Long,
    @StringToIntNullable
    @Json(name = "p") val pressure: Int?,
    @StringToDoubleNullable
    @Json(name = "pr") val precipitationOverSix: Double?,
    @StringToIntNullable
    @Json(name = "prestend") val presTrend: Int?,
    @StringToIntNullable
    @Json(name = "rh") val humidity: Int?,
    @Json(name = "s") val forecastNumber: String,
    @Json(name = "station") val station: String,
    @StringToIntNullable
    @Json(name = "t") val temperature: Int?,
    @StringToDoubleNullable
    @Json(name = "td") val dewPoint: Double?,
    @StringToIntNullable
    @Json(name = "tf") val realFeel: Int?,
    @StringToIntNullable
    @Json(name = "time_tag") val timeTag: Int?,
    @Json(name = "txt") val txt: String,
    @StringToIntNullable
    @Json(name = "uv") val uvIndex: Int?,
    @StringToIntNullable
    @Json(name = "v") val visibility: Int?,
    @Json(name = "wn") val windDirection: String,
    @StringToDoubleNullable
    @Json(name = "ws") val windSpeed: Double?
)
