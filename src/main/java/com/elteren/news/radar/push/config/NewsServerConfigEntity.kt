/*
 * Holds an optional ServerParams under the key params, null when absent.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsServerConfigEntity(
    @Json(name = "params") val params: ServerParams? = null
)
