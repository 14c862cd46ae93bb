/*
 * Moshi model of the category list reply: integer code, nullable category list and nullable
 * message.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkNewsCategoryResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: List<NetworkNewsCategory>?,
    @Json(name = "message")
    val message: String?
)
