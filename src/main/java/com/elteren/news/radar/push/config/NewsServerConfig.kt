/*
 * Groups four optional NewsServerConfigEntity sections, each under its own JSON key; a missing key
 * leaves its section null, and lazyHolder builds the all-null instance once, on first access.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsServerConfig(
    @Json(name = "morn_eve_news") val morningEveningNews: NewsServerConfigEntity? = null,
    @Json(name = "unlock_news") val unLockNews: NewsServerConfigEntity? = null,
    @Json(name = "period_news") val periodNews: NewsServerConfigEntity? = null,
    @Json(name = "exit_news") val exitNews: NewsServerConfigEntity? = null,
) {
    companion object {
        val lazyHolder: Lazy<NewsServerConfig> = lazy { NewsServerConfig() }
    }
}
