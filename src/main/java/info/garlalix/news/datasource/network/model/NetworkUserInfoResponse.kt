/*
 * Holds a JSON response envelope: an integer code, an optional user-info payload and an optional
 * message.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUserInfoResponse(
    @Json(name = "code") val code: Int,
    @Json(name = "data") val data: NetworkUserInfo?,
    @Json(name = "message") val message: String?
)
