/*
 * WarningData pairs a title and a city name with one WarningForecast. It can be passed as a
 * Parcelable or as a Serializable.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelCreator
import info.garlalix.weather.model.WarningForecast
import java.io.Serializable

data class WarningData(
    val title:String,
    val cityName: String,
    val warning: WarningForecast
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningData> = ParcelCreator(9) as Parcelable.Creator<WarningData>
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The two strings come first and the warning last, and CREATOR must read them in this
        // order.
        dest.writeString(title)
        dest.writeString(cityName)
        dest.writeParcelable(warning, flags)
    }


}
