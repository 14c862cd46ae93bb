package info.garlalix.news.datasource.network.model

import app.core.Json
import app.core.JsonClass

/**
 * Only "code" is required; a missing "data" list stays null rather than empty.
 */
@JsonClass(generateAdapter = true)
data class NetworkNewsCategoryResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: List<NetworkNewsCategory>?,
    @Json(name = "message")
    val message: String?
)
