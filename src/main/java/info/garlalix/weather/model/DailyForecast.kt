/*
 * Holds one day's forecast values and turns them into an Android Parcel so the object can be
 * passed between components; it is also Java-serializable. writeToParcel writes every field in
 * declaration order, and the reading side in DailyForecastCreator must consume exactly that
 * sequence. Adding, removing or reordering a field therefore means changing both sides together.
 */
package info.garlalix.weather.model

import android.os.Parcel
import android.os.Parcelable
import app.core.DailyForecastCreator
import app.core.ParcelUtils
import java.io.Serializable

data class DailyForecast(
    val cloudAvg: Int?,
    val dayLength: Int?,
    val observationTimeMills: Long,
    val timeZoneOffsetMills: Int,
    val moonPhase: Int?,
    val monRise: String,
    val monSet: String,
    val pressure: Int?,
    val probabilityOfPrecipitation: Int?,
    val precipitation: Double?,
    val humidityAvg: Int?,
    val sunRise: String,
    val forecastNumber: String,
    val sunSet: String,
    val lowTemperature: Int?,
    val probabilityOfThunder: Int?,
    val highTemperature: Int?,
    val txt: String,
    val uvIndex: Int?,
    val windDirection: String,
    val windSpeed: Double?,
) : Parcelable, Serializable {

    // Nullable values are written as a presence flag (0 or 1) followed by the value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null cloudAvg writes a single 0, while a value such as 40 goes to ParcelUtils with
        // flag 1.
        if (cloudAvg == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, cloudAvg)
        if (dayLength == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, dayLength)
        // Non-null primitives get no presence flag, so the reader must not expect one here.
        writeLong(observationTimeMills)
        writeInt(timeZoneOffsetMills)
        if (moonPhase == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, moonPhase)
        // Non-null strings are likewise written directly, with no flag.
        writeString(monRise)
        writeString(monSet)
        if (pressure == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, pressure)
        if (probabilityOfPrecipitation == null) {
            writeInt(0)
        } else {
            ParcelUtils.writeFlagAndInt(this, 1, probabilityOfPrecipitation)
        }
        if (precipitation == null) {
            writeInt(0)
        } else {
            // Doubles have no ParcelUtils helper here, so the flag and value take two calls: an
            // int 1, then the double.
            writeInt(1)
            writeDouble(precipitation)
        }
        if (humidityAvg == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, humidityAvg)
        writeString(sunRise)
        writeString(forecastNumber)
        writeString(sunSet)
        if (lowTemperature == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, lowTemperature)
        if (probabilityOfThunder == null) {
            writeInt(0)
        } else {
            ParcelUtils.writeFlagAndInt(this, 1, probabilityOfThunder)
        }
        if (highTemperature == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, highTemperature)
        writeString(txt)
        if (uvIndex == null) writeInt(0) else ParcelUtils.writeFlagAndInt(this, 1, uvIndex)
        writeString(windDirection)
        // This is the last field written, so a new field added below must also be read last.
        if (windSpeed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(windSpeed)
        }
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        // Reads the fields in the order writeToParcel writes them.
        @JvmField
        val CREATOR: Parcelable.Creator<DailyForecast> = DailyForecastCreator()
    }
}
