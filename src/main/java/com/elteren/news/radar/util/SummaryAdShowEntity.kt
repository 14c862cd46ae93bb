package com.elteren.news.radar.util

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * Only s_click_home may be missing from JSON, and then it reads as false; the other five keys are
 * required.
 */
@lN(generateAdapter = true)
data class SummaryAdShowEntity(
    @cN(name = "s_back") val summaryBack: Boolean,
    @cN(name = "s_click_home") val summaryClickHome: Boolean = false,
    @cN(name = "s_click_news") val summaryClickNews: Boolean,
    @cN(name = "s_trending_click") val summaryTrendingClick: Boolean,
    @cN(name = "s_read_full") val summaryReadFull: Boolean,
    @cN(name = "w_back") val weatherBack: Boolean,
)
