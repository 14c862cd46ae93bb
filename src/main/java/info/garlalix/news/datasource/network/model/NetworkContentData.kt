/*
 * Moshi model for a feed page: a nullable news list and a nullable max_id string.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkContentData(
    @Json(name = "content")
    val content: List<NetworkNews>?,
    @Json(name = "max_id")
    val maxId: String?
)
