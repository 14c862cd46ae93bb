package info.garlalix.news.datasource.network.model

import app.core.Json
import app.core.JsonClass

/**
 * Parsing fails if "code" is missing or null; "message" may be absent.
 */
@JsonClass(generateAdapter = true)
data class NetworkDefaultResult(
    @Json(name = "code")
    val code: Int,
    @Json(name = "message")
    val message: String?
)
