/*
 * Immutable cached news record whose equality covers all sixteen fields; summary, bigImage and
 * smallImage are the only nullable ones.
 */
package app.core

data class NewsCacheEntity(
    val id: Long,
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
    val categoryId: String,
    val views: Int,
    val videoId: String,
    val createAt: Long
)
