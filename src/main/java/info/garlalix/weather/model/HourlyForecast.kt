/*
 * Holds one hour of forecast readings and lets them cross process or component boundaries through
 * Android's Parcel or through Java serialization. writeToParcel flattens the fields in declaration
 * order, and the shared HourlyForecastCreator rebuilds instances from that stream. The writer and
 * the creator must agree on the order and the encoding of each field. A nullable field is written
 * as a presence marker, with its value following only when it is present.
 */
package info.garlalix.weather.model

import android.os.Parcel
import android.os.Parcelable
import app.core.HourlyForecastCreator
import app.core.ParcelUtils
import java.io.Serializable

data class HourlyForecast(

    val cloudCover: Int?,
    val observationTimeMills: Long,
    val timeZoneOffsetMills: Int,
    val pressure: Int?,
    val probabilityOfPrecipitation: Int?,
    val precipitation: Double?,
    val humidity: Int?,
    val forecastNumber: String,
    val temperature: Int?,
    val dewPoint: Double?,
    val realFeel: Int?,
    val timeTag: Int?,
    val probabilityOfThunder: Int?,
    val txt: String,
    val updateTime: String,
    val uvIndex: Int?,
    val visibility: Int?,
    val windDirection: String,
    val windSpeed: Double?


) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourlyForecast> = HourlyForecastCreator()
    }

    /**
     * For each nullable field, null writes a single 0 int and nothing more. The reader decides
     * whether to read a value from that marker, so reordering, adding or removing a field here
     * needs the same change in HourlyForecastCreator.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (cloudCover == null) {
            parcel.writeInt(0x00000000)
        } else {
            // Non-null Ints go through ParcelUtils.writeFlaggedInt with flag 1, so the marker and
            // the value are emitted by one call.
            ParcelUtils.writeFlaggedInt(parcel, 1, cloudCover)
        }
        parcel.writeLong(observationTimeMills)
        parcel.writeInt(timeZoneOffsetMills)
        if (pressure == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, pressure)
        }
        if (probabilityOfPrecipitation == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, probabilityOfPrecipitation)
        }
        // Doubles get no helper, so the code writes the 1 marker and the value itself; dewPoint
        // and windSpeed follow the same pattern.
        if (precipitation == null) {
            parcel.writeInt(0x00000000)
        } else {
            parcel.writeInt(0x00000001)
            parcel.writeDouble(precipitation)
        }
        if (humidity == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, humidity)
        }
        // String fields are non-nullable, so they are written directly with no marker.
        parcel.writeString(forecastNumber)
        if (temperature == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, temperature)
        }
        if (dewPoint == null) {
            parcel.writeInt(0x00000000)
        } else {
            parcel.writeInt(0x00000001)
            parcel.writeDouble(dewPoint)
        }
        if (realFeel == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, realFeel)
        }
        if (timeTag == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, timeTag)
        }
        if (probabilityOfThunder == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, probabilityOfThunder)
        }
        parcel.writeString(txt)
        parcel.writeString(updateTime)
        if (uvIndex == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, uvIndex)
        }
        if (visibility == null) {
            parcel.writeInt(0x00000000)
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, visibility)
        }
        parcel.writeString(windDirection)
        if (windSpeed == null) {
            parcel.writeInt(0x00000000)
        } else {
            parcel.writeInt(0x00000001)
            parcel.writeDouble(windSpeed)
        }
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel carries no file descriptors.
        return 0x00000000
    }

}
