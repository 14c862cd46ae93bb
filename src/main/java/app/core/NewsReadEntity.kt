/*
 * Holds one read news item with its counts, timestamps, source and image data, and defines value
 * equality, hashing and text output over all of its fields.
 */
package app.core

class NewsReadEntity(
    val commentCount: Int,
    val likeCount: Int,
    val views: Int,
    val newsId: Long,
    val publishedTime: Long,
    val sourceId: Long,
    val readTime: Long,
    val title: String,
    val summary: String?,
    val link: String,
    val bigImage: String?,
    val smallImage: String?,
    val sourceName: String,
    val sourceIconUrl: String,
    val videoId: String
) {

    /**
     * Two entities are equal only when all fifteen fields match, counts and readTime included, so
     * the same newsId read at two different times compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so only instances of this exact class can pass this
        // check.
        if (other !is NewsReadEntity) return false

        if (newsId != other.newsId) return false
        if (title != other.title) return false
        if (summary != other.summary) return false
        if (link != other.link) return false
        if (bigImage != other.bigImage) return false
        if (smallImage != other.smallImage) return false
        if (commentCount != other.commentCount) return false
        if (likeCount != other.likeCount) return false
        if (publishedTime != other.publishedTime) return false
        if (sourceId != other.sourceId) return false
        if (sourceName != other.sourceName) return false
        if (sourceIconUrl != other.sourceIconUrl) return false
        if (views != other.views) return false
        if (videoId != other.videoId) return false
        if (readTime != other.readTime) return false

        return true
    }

    /**
     * Folds in the same fields as equals, so equal entities hash alike. Null summary or image
     * fields add 0, and each Long hashes as its two 32-bit halves XORed, so newsId 5 gives 5. Int
     * overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = newsId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + link.hashCode()
        result = 31 * result + (bigImage?.hashCode() ?: 0)
        result = 31 * result + (smallImage?.hashCode() ?: 0)
        result = 31 * result + commentCount
        result = 31 * result + likeCount
        result = 31 * result + publishedTime.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + sourceName.hashCode()
        result = 31 * result + sourceIconUrl.hashCode()
        result = 31 * result + views.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + readTime.hashCode()
        return result
    }

    /**
     * Prints every field, with null optional fields shown as null.
     */
    override fun toString(): String {
        return "NewsReadEntity(newsId=$newsId, title=$title, summary=$summary, link=$link, bigImage=$bigImage, smallImage=$smallImage, commentCount=$commentCount, likeCount=$likeCount, publishedTime=$publishedTime, sourceId=$sourceId, sourceName=$sourceName, sourceIconUrl=$sourceIconUrl, views=$views, videoId=$videoId, readTime=$readTime)"
    }
}
