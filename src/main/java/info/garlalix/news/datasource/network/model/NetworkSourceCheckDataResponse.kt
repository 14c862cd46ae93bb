/*
 * Maps a remove_sids list of Long that may be null or absent, plus a required current_time value.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceCheckDataResponse (
    @Json(name = "remove_sids")
    val removeSids: List<Long>?,
    @Json(name = "current_time")
    val currentTime: Long
)
