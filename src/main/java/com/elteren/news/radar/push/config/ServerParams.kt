/*
 * Optional parameters in which each of the five fields defaults to null. Any subset of the keys
 * can therefore be decoded, and the generated adapter relies on these defaults.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerParams(
    @Json(name = "content_group")
    val contentGroup: String? = null,
    @Json(name = "time_range")
    val timeRange: Int? = null,
    @Json(name = "data_count")
    val dataCount: Int? = null,
    @Json(name = "change_title")
    val changeTitle: Int? = null,
    @Json(name = "custom_param")
    val customParam: Int? = null
)
