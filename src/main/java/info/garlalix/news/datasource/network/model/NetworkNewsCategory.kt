/*
 * Moshi model of a news category; the JSON tag key fills name.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkNewsCategory(
    @Json(name = "id")
    val id: Long,
    @Json(name = "tag")
    val name: String
)
