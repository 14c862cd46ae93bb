package info.garlalix.news.datasource.network.model

import app.core.Json
import app.core.JsonClass

/**
 * removeSids may be absent or null; currentTime is required.
 */
@JsonClass(generateAdapter = true)
data class NetworkSourceCheckDataResponse (
    @Json(name = "remove_sids")
    val removeSids: List<Long>?,
    @Json(name = "current_time")
    val currentTime: Long
)
