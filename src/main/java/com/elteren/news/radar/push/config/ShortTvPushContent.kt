/*
 * Pairs ShortTvEntity items with a version; default lazily builds empty content at version 0.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortTvPushContent(
    val data: List<ShortTvEntity>,
    val version: Long
) {
    companion object {
        val default: ShortTvPushContent by lazy { ShortTvPushContent(emptyList(), 0L) }
    }
}
