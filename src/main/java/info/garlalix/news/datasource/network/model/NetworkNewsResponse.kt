/*
 * Maps a JSON object with a required integer code and with data and message that may be null.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkNewsResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkContentData?,
    @Json(name = "message")
    val message: String?,
)
