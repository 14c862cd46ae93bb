/*
 * Describes a batch of sources: a required total, an optional list read from source_list, and a
 * required last_update_time value.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceDataResponse(
    @Json(name = "total")
    val total: Int,
    @Json(name = "source_list")
    val list: List<NetworkSource>?,
    @Json(name = "last_update_time")
    val lastUpdateTime: Long,
)
