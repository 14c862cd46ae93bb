/*
 * Holds one decoded location record, with names, lat/lon and time-zone fields, mapping short wire
 * keys such as cc and tz onto readable properties.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property is nullable, so every key is required when decoding.
 */
@JsonClass(generateAdapter = true)
data class NetworkWeatherLocation(
    @Json(name = "adm1") val adm1: String,
    @Json(name = "cc") val countryCode: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lid") val lid: Long,
    @Json(name = "lon") val lon: Double,
    @Json(name = "name") val name: String,
    @Json(name = "now") val now: String,
    @Json(name = "tz") val timeZone: String,
    @Json(name = "tzname") val timeZoneName: String,
    @Json(name = "tzoffset") val timeZoneOffset: Int
)
