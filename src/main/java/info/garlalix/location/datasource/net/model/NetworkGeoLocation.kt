/*
 * One location entry read from JSON through the generated Moshi adapter. The key lng maps to lon
 * and placeid maps to placeId. All seven properties are non-null, so a missing or null key fails
 * parsing.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkGeoLocation(
    @Json(name = "city_name")
    val cityName: String,
    @Json(name = "lat")
    val lat: Double,
    @Json(name = "lng")
    val lon: Double,
    @Json(name = "long_name")
    val longName: String,
    @Json(name = "placeid")
    val placeId: String,
    @Json(name = "show_name")
    val showName: String,
    @Json(name = "types")
    val types: String
)
