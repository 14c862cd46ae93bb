/*
 * Holds one US location read from the JSON keys city_name, display_name, lat, lng and state_name;
 * the key lng fills lon.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUSLocation(
    @Json(name = "city_name") val cityName: String,
    @Json(name = "display_name") val displayName: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lon: Double,
    @Json(name = "state_name") val stateName: String
)
