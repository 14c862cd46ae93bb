/*
 * Envelope holding an optional NetworkAqiData payload and a required status string.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkAqiResponse(
    @Json(name = "data") val data: NetworkAqiData?,
    @Json(name = "status") val status: String
)
