/*
 * Holds six String values, each required and non-null and bound to a JSON key of the same name.
 * Its adapter rejects input where any of them is null or missing.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDetailAqi (
    @Json(name = "co") val co: String,
    @Json(name = "no2") val no2: String,
    @Json(name = "o3") val o3: String,
    @Json(name = "pm10") val pm10: String,
    @Json(name = "pm25") val pm25: String,
    @Json(name = "so2") val so2: String
)
