/*
 * Holds a location record read from JSON through a generated Moshi adapter: city, country code and
 * name, region, latitude, longitude, time zone name and an Int gdpr value. Every property is
 * non-null without a default, so a missing or null key fails parsing.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkIPResponse(
    @Json(name = "cityName")
    val cityName: String,
    @Json(name = "country")
    val country: String,
    @Json(name = "countryName")
    val countryName: String,
    @Json(name = "gdpr")
    val gdpr: Int,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double,
    @Json(name = "regionName")
    val regionName: String,
    @Json(name = "tzname")
    val tzName: String
)
