/*
 * Holds one news item for push: the article data plus push type and cache time; pushedTime and
 * isPush stay mutable and count in the data-class equals and hashCode.
 */
package app.core

import java.io.Serializable

data class NewsPushEntity(
    val newsId: Long,
    val title: String,
    val summary: String?,
    val link: String,
    val bigImage: String?,
    val smallImage: String?,
    val commentCount: Int,
    val likeCount: Int,
    val publishedTime: Long,
    val sourceId: Long,
    val sourceName: String,
    val sourceIconUrl: String,
    val views: Int,
    val videoId: String,

    val pushType: String,
    val cacheTime: Long,
    var pushedTime: Long,
    var isPush: Boolean

) : Serializable
