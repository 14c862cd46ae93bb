/*
 * Rebuilds ExtremeWeatherData objects from parcels, and makes arrays of them, for Android's
 * Parcelable machinery.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.push.source.ExtremeWeatherData

/**
 * Creator of ExtremeWeatherData (kind 8): each part after its presence flag, in the order
 * ExtremeWeatherData.writeToParcel writes them.
 */
class ExtremeWeatherDataCreator(private val kind: Int) : Parcelable.Creator<ExtremeWeatherData> {
    override fun createFromParcel(parcel: Parcel): ExtremeWeatherData {
        // A zero flag means no warning was written, so no warning data is read and the warning
        // stays null.
        val warning = if (parcel.readInt() != 0) WarningData.CREATOR.createFromParcel(parcel) else null
        // A parcel is read in sequence, so swapping these two reads would misread both parts.
        val forecast = if (parcel.readInt() != 0) TempForecastData.CREATOR.createFromParcel(parcel) else null
        return ExtremeWeatherData(warning, forecast)
    }

    /**
     * Every slot starts null.
     */
    override fun newArray(size: Int): Array<ExtremeWeatherData?> = arrayOfNulls(size)
}
