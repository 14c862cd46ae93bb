/*
 * TempForecastData carries a location, titles, a tomorrow index and hourly parcelables as a
 * Parcelable only; it is not Serializable.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelCreator

data class TempForecastData(
    val lat:Double,
    val lon:Double,
    val title:String,
    val subTitle:String,
    val tomorrowIndex: Int,
    val hourlyForecast: List<Parcelable>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TempForecastData> = ParcelCreator(8) as Parcelable.Creator<TempForecastData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order follows the constructor order, with a count inserted before the list
        // items, and CREATOR must read in this order.
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeInt(tomorrowIndex)
        dest.writeInt(hourlyForecast.size)
        for (i in hourlyForecast) {
            dest.writeParcelable(i, flags)
        }
    }
}
