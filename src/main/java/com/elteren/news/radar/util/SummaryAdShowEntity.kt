/*
 * Six boolean flags mapped to JSON under short keys. Only s_click_home may be absent, in which
 * case it defaults to false; the other five are required.
 */
package com.elteren.news.radar.util

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummaryAdShowEntity(
    @Json(name = "s_back") val summaryBack: Boolean,
    @Json(name = "s_click_home") val summaryClickHome: Boolean = false,
    @Json(name = "s_click_news") val summaryClickNews: Boolean,
    @Json(name = "s_trending_click") val summaryTrendingClick: Boolean,
    @Json(name = "s_read_full") val summaryReadFull: Boolean,
    @Json(name = "w_back") val weatherBack: Boolean,
)
