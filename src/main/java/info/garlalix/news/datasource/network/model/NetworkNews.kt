/*
 * Moshi model of one news item from the server, with JSON keys mapped to Kotlin names such as sid
 * to sourceId.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter rejects JSON missing any non-null field; only bigImage, smallImage and
 * videoId may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class NetworkNews(
    @Json(name = "id")
    val id: Long,
    @Json(name = "sid")
    val sourceId: Long,
    @Json(name = "title")
    val title: String,
    @Json(name = "summary")
    val summary: String,
    @Json(name = "link")
    val link: String,
    @Json(name = "big_image")
    val bigImage: String?,
    @Json(name = "small_image")
    val smallImage: String?,
    @Json(name = "language")
    val language: String,
    @Json(name = "likes")
    val likes: Int,
    @Json(name = "api_time")
    val apiTime: Long,
    @Json(name = "views")
    val views: Int,
    @Json(name = "video_id")
    val videoId: String?
)
