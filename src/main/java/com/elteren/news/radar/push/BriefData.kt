/*
 * BriefData bundles a morning flag, a city name, a list of news items, a weather forecast and up
 * to four optional bitmaps so they can travel as one Parcelable or Serializable. writeToParcel
 * flattens the fields in a fixed order, and the companion CREATOR must read them back in that same
 * order.
 */
package com.elteren.news.radar.push

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import app.core.CreatorFactory
import info.garlalix.weather.model.WeatherForecast
import java.io.Serializable

data class BriefData(
    val isMorning: Boolean,
    val cityName: String,
    val news: MutableList<Parcelable>,
    val forecast: WeatherForecast,
    val bitmap0: Bitmap?,
    val bitmap1: Bitmap?,
    val bitmap2: Bitmap?,
    val bitmap3: Bitmap?,
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BriefData> = CreatorFactory(2)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is written as an int, with true as 1 and false as 0.
        dest.writeInt(if (isMorning) 1 else 0)
        dest.writeString(cityName)
        // The count goes first so the reader knows how many parcelables follow; an empty list
        // writes 0 and no items.
        dest.writeInt(news.size)
        for (i in news) {
            dest.writeParcelable(i, flags)
        }
        dest.writeParcelable(forecast, flags)
        // A null bitmap is still written, as a null entry, so the slot order stays the same.
        dest.writeParcelable(bitmap0, flags)
        dest.writeParcelable(bitmap1, flags)
        dest.writeParcelable(bitmap2, flags)
        dest.writeParcelable(bitmap3, flags)
    }
}
