/*
 * Holds the envelope of a source-check reply: required integer code, optional check data and
 * optional message; @JsonClass requests a Moshi-generated adapter.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceCheckResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkSourceCheckDataResponse?,
    @Json(name = "message")
    val message: String?,
)
