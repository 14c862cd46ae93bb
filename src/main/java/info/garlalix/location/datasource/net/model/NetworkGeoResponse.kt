/*
 * Wraps a list of location entries with a status; AB and source may be null or absent, while data
 * and status must be present.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkGeoResponse(
    @Json(name = "AB")
    val ab: String?,
    @Json(name = "data")
    val data: List<NetworkGeoLocation>,
    @Json(name = "source")
    val source: String?,
    @Json(name = "status")
    val status: String
)
