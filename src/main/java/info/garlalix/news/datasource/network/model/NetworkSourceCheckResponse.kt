package info.garlalix.news.datasource.network.model

import app.core.Json
import app.core.JsonClass

/**
 * code is required, while data and message may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class NetworkSourceCheckResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkSourceCheckDataResponse?,
    @Json(name = "message")
    val message: String?,
)
