/*
 * Holds an optional warning and an optional temperature forecast and flattens both into a Parcel,
 * while CREATOR supplies the reverse path.
 */
package com.elteren.news.radar.push.source

import android.os.Parcel
import android.os.Parcelable
import app.core.ExtremeWeatherDataCreator
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData

data class ExtremeWeatherData(var warningData: WarningData?, var tempForecastData: TempForecastData?) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtremeWeatherData> = ExtremeWeatherDataCreator(8)
    }

    override fun describeContents() : Int {
        return 0
    }

    /**
     * Each field is preceded by an int flag, 1 when present and 0 when null, so two nulls write
     * just 0 then 0; any reader must consume flags and payloads in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val warningData = warningData
        if (warningData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            warningData.writeToParcel(dest, flags)
        }
        val tempForecastData = tempForecastData
        if (tempForecastData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempForecastData.writeToParcel(dest, flags)
        }
    }

}
