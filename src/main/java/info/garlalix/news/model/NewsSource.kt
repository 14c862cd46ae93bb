/*
 * Holds one news channel's details, its tag and tag category, and two UI flags, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and the CREATOR companion are a
 * pair: the writer emits the fourteen fields in declaration order and createFromParcel reads them
 * back positionally, so any added, removed or reordered field must change in both.
 */
package info.garlalix.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 新闻渠道
 */
@Keep
data class NewsSource(
        /**
         * 新闻 ID
         */
        val id: Long,
        /**
         * 新闻标题
         */
        val title: String,
        /**
         * 新闻图标
         */
        val iconUrl: String,
        /**
         * 新闻网址
         */
        val website: String,
        /**
         * 电话
         */
        val phoneNumber: String,
        /**
         * 电邮
         */
        val email: String,
        /**
         * 新闻简介
         */
        val about: String,
        /**
         * 新闻地址
         */
        val address: String,
        /**
         * 渠道标签 id
         */
        var tagId: Long,
        /**
         * 渠道标签名
         */
        var tagName: String,
        /**
         * 渠道标签分类 id
         */
        var tagCategoryId: Long,
        /**
         * 渠道标签分类名
         */
        var tagCategoryName: String,
        /**
         * 那个渠道是否已关注
         */
        var isFollow: Boolean,
        /**
         * 加载中
         */
        var isLoading: Boolean,
) : Parcelable {

    /**
     * The write order here is the wire format; if it drifts from createFromParcel, every later
     * value lands in the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(iconUrl)
        parcel.writeString(website)
        parcel.writeString(phoneNumber)
        parcel.writeString(email)
        parcel.writeString(about)
        parcel.writeString(address)
        parcel.writeLong(tagId)
        parcel.writeString(tagName)
        parcel.writeLong(tagCategoryId)
        parcel.writeString(tagCategoryName)
        // Booleans travel as ints; the reader treats only 1 as true, so isFollow=true writes 1 and
        // reads back true.
        parcel.writeInt(if (isFollow) 1 else 0)
        parcel.writeInt(if (isLoading) 1 else 0)
    }

    /**
     * Returns 0 because no field written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsSource> {
        override fun createFromParcel(parcel: Parcel): NewsSource {
            // Any string that reads back as null becomes an empty string, so the non-null String
            // fields are always filled.
            return NewsSource(
                    parcel.readLong(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readLong(),
                    parcel.readString() ?: "",
                    parcel.readLong(),
                    parcel.readString() ?: "",
                    parcel.readInt() == 1,
                    parcel.readInt() == 1,
            )
        }

        override fun newArray(size: Int): Array<NewsSource?> {
            return arrayOfNulls(size)
        }
    }
}
