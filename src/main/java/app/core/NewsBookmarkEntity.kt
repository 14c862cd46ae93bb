/*
 * Holds one bookmarked news article with its text, images, counters, source details and times; as
 * a data class it gets value equality and copy.
 */
package app.core

data class NewsBookmarkEntity(
    val newsId: Long,
    val title:String,//标题
    val summary:String?,//摘要
    val link:String,//链接
    val bigImage:String?,
    val smallImage:String?,
    val commentCount:Int,
    val likeCount:Int,
    val publishedTime:Long,
    val sourceId:Long,
    val sourceName:String,
    val sourceIconUrl:String,
    val createTime:Long,
    val views:Int,
    val videoId:String,
)
