/*
 * Rebuilds a News from a Parcel by reading its fields one by one. The reads must match the order
 * and types that News.writeToParcel writes, because a single shift misreads every field after it.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.news.model.News

/**
 * Creator of the news library's parcelables; kind 15 is News, read in the order News.writeToParcel
 * writes it.
 */
class NewsParcelCreator(private val kind: Int) : Parcelable.Creator<News> {
    override fun createFromParcel(parcel: Parcel): News {
        // The four non-null text fields use !!, so a null in the parcel at those positions throws.
        // Booleans travel as ints, and any non-zero value reads as true.
        val news = News(
            id = parcel.readLong(),
            title = parcel.readString()!!,
            summary = parcel.readString(),
            link = parcel.readString()!!,
            bigImage = parcel.readString(),
            smallImage = parcel.readString(),
            commentCount = parcel.readInt(),
            likeCount = parcel.readInt(),
            publishedTime = parcel.readLong(),
            sourceId = parcel.readLong(),
            sourceName = parcel.readString()!!,
            sourceIconUrl = parcel.readString()!!,
            views = parcel.readInt(),
            videoId = parcel.readString()!!,
            isLike = parcel.readInt() != 0,
            isRead = parcel.readInt() != 0,
            isBookmark = parcel.readInt() != 0,
            isTrending = parcel.readInt() != 0,
        )
        // The cache time is present only after a 1.
        news.cacheTime = if (parcel.readInt() != 0) parcel.readLong() else null
        // Unlike cacheTime, pushedTime has no flag in front of it, so a long is always expected at
        // this position.
        news.pushedTime = parcel.readLong()
        news.newsFrom = parcel.readString()
        news.needLoadNews = parcel.readInt() != 0
        return news
    }

    override fun newArray(size: Int): Array<News?> = arrayOfNulls(size)
}
