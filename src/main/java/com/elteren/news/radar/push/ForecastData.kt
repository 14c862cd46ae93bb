/*
 * ForecastData holds a title, a subtitle, a tomorrow index and a list of hourly parcelables for
 * one forecast. It overrides hashCode and toString so both follow the same field order that
 * writeToParcel uses.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import app.core.CreatorFactory
import java.io.Serializable

data class ForecastData(
    val title:String,
    val hourlyForecast: MutableList<Parcelable>,
    val tomorrowIndex: Int,
    val subTitle:String
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForecastData> = CreatorFactory(11)
    }

    // Uses the parcel field order (title, subTitle, tomorrowIndex, hourlyForecast), not the constructor order.
    override fun hashCode(): Int {
        var result = title.hashCode()
        // Each step multiplies the running value by 31 before adding the next field. This hashes
        // the same four fields that the generated equals compares, so equal instances still get
        // equal hashes.
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + tomorrowIndex
        result = 31 * result + hourlyForecast.hashCode()
        return result
    }

    override fun toString(): String {
        return "ForecastData(title=$title, subTitle=$subTitle, tomorrowIndex=$tomorrowIndex, hourlyForecast=$hourlyForecast)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here differs from the constructor order. The companion CREATOR must read
        // title, subTitle, tomorrowIndex, the count and then the items.
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeInt(tomorrowIndex)
        dest.writeInt(hourlyForecast.size)
        for (i in hourlyForecast) {
            dest.writeParcelable(i, flags)
        }
    }
}
