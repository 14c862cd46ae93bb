package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * JSON "lng" fills lon, and every field is non-null, so all five keys must be present.
 */
@lN(generateAdapter = true)
data class NetworkUSLocation(
    @cN(name = "city_name") val cityName: String,
    @cN(name = "display_name") val displayName: String,
    @cN(name = "lat") val lat: Double,
    @cN(name = "lng") val lon: Double,
    @cN(name = "state_name") val stateName: String
)
