/*
 * Holds a response envelope of code and message, with location data that may be null or absent.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUSLocationResponse(
    @Json(name = "code") val code: Int,
    @Json(name = "data") val data: NetworkUSLocationData?,
    @Json(name = "message") val message: String
)
