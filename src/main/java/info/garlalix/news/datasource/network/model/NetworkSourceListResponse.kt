/*
 * Wraps a source-list reply: required integer code, optional NetworkSourceDataResponse payload and
 * optional message, keyed as in the JSON.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceListResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkSourceDataResponse?,
    @Json(name = "message")
    val message: String?,
)
