/*
 * Represents one news item: content fields from its source, plus mutable per-user state such as
 * like, read, bookmark and trending flags and cache and push times. writeToParcel flattens every
 * field into a Parcel in a fixed order, and whatever the companion's CREATOR reads back must
 * follow that same order. Small helpers derive display choices from the fields. fromId fills every
 * field except the id with empty strings, nulls or zeros.
 */
package info.garlalix.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.core.NewsParcelCreator

@Keep
data class News(
    val id: Long,
    val title: String,
    val summary: String?,
    val link: String,
    val bigImage: String?,
    val smallImage: String?,
    val commentCount: Int,
    var likeCount: Int,
    val publishedTime: Long,
    val sourceId: Long,
    val sourceName: String,
    val sourceIconUrl: String,
    val views: Int,
    /**
     * If this [News] have a non-empty [videoId], it means that it is a video news.
     */
    val videoId: String,
    var isLike: Boolean = false,
    var isRead: Boolean = false,
    var isBookmark: Boolean = false,
    var isTrending: Boolean = false,
    var cacheTime: Long? = null,
    var pushedTime: Long = 0L,
    var newsFrom: String? = null,
    var needLoadNews: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel has no field names, so any reader must consume these values in exactly this
     * sequence. Booleans are written as the ints 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeString(link)
        dest.writeString(bigImage)
        dest.writeString(smallImage)
        dest.writeInt(commentCount)
        dest.writeInt(likeCount)
        dest.writeLong(publishedTime)
        dest.writeLong(sourceId)
        dest.writeString(sourceName)
        dest.writeString(sourceIconUrl)
        dest.writeInt(views)
        dest.writeString(videoId)
        dest.writeInt(if (isLike) 1 else 0)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isBookmark) 1 else 0)
        dest.writeInt(if (isTrending) 1 else 0)
        // The local copy lets the compiler smart-cast the var to non-null. A null value writes
        // only 0, while a value of 1700 writes 1 and then 1700.
        val cacheTime = this.cacheTime
        if (cacheTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(cacheTime)
        }
        dest.writeLong(pushedTime)
        dest.writeString(newsFrom)
        dest.writeInt(if (needLoadNews) 1 else 0)
    }

    /**
     * 是否显示Trending标签.
     **/
    fun canShowTrending() = !isTrending && !isRead && !bigImage.isNullOrEmpty()

    /**
     * A smallImage that is empty or null falls back to bigImage. For example, "" with "b.jpg"
     * gives "b.jpg", and if both are null the result is null.
     */
    val smallImageUrl: String?
        get() = smallImage?.takeIf { it.isNotEmpty() } ?: bigImage

    /**
     * A whitespace-only videoId still counts as video, because only emptiness is checked.
     */
    fun isVideo(): Boolean {
        return videoId.isNotEmpty()
    }

    /**
     * Lists only ids, counters and flags; title, links and times are left out.
     */
    override fun toString(): String {
        return "News(id=$id, likeCount=$likeCount, sourceId=$sourceId, views=$views, isLike=$isLike, " +
            "isRead=$isRead, isBookmark=$isBookmark, isTrending=$isTrending)"
    }

    companion object {
        /**
         * Each key's suffix matches the type of the field it is named after, for example
         * KEY_VIEWS_INT for views: Int.
         */
        const val KEY_ID_LONG = "news.id"
        const val KEY_TITLE_STRING = "news.title"
        const val KEY_SUMMARY_STRING = "news.summary"
        const val KEY_LINK_STRING = "news.link"
        const val KEY_BIG_IMAGE_STRING = "news.bigImage"
        const val KEY_SMALL_IMAGE_STRING = "news.smallImage"
        const val KEY_COMMENT_COUNT_INT = "news.commentCount"
        const val KEY_LIKE_COUNT_INT = "news.likeCount"
        const val KEY_PUBLISHED_TIME_LONG = "news.publishedTime"
        const val KEY_SOURCE_ID_LONG = "news.sourceId"
        const val KEY_SOURCE_NAME_STRING = "news.sourceName"
        const val KEY_SOURCE_ICON_URL_STRING = "news.sourceIconUrl"
        const val KEY_VIEWS_INT = "news.views"
        const val KEY_VIDEO_ID_STRING = "news.videoId"

        const val KEY_IS_LIKE_BOOLEAN = "news.isLike"
        const val KEY_IS_READ_BOOLEAN = "news.isRead"
        const val KEY_IS_BOOKMARK_BOOLEAN = "news.isBookmark"
        const val KEY_IS_TRENDING_BOOLEAN = "news.isTrending"

        @JvmField
        val CREATOR: Parcelable.Creator<News> = NewsParcelCreator(15)

        /** A News known only by its id, as events about a news item the app has not loaded carry it. */
        @JvmStatic
        fun fromId(id: Long): News = News(id, "", null, "", null, null, 0, 0, 0L, 0L, "", "", 0, "")
    }
}
