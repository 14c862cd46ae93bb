/*
 * Rebuilds HourlyForecast and DailyForecast objects from parcels by reading each constructor
 * argument in turn, with the two private helpers reading the nullable ones. Reads are by position
 * only, so any change to the argument order or types must match the write order exactly, or every
 * later field is misread.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast

/**
 * Readers of HourlyForecast and DailyForecast parcels, in the order their writeToParcel writes:
 * a nullable value is a flag (0 = null), then the value.
 */
private fun Parcel.intOrNull(): Int? = if (readInt() != 0) readInt() else null

/**
 * The flag is an Int even here, so a null Double still takes one int slot.
 */
private fun Parcel.doubleOrNull(): Double? = if (readInt() != 0) readDouble() else null

class HourlyForecastCreator : Parcelable.Creator<HourlyForecast> {
    /**
     * Each readString()!! throws NullPointerException if a null string was written in that slot.
     */
    override fun createFromParcel(p: Parcel) = HourlyForecast(
        p.intOrNull(), p.readLong(), p.readInt(), p.intOrNull(), p.intOrNull(), p.doubleOrNull(), p.intOrNull(),
        p.readString()!!, p.intOrNull(), p.doubleOrNull(), p.intOrNull(), p.intOrNull(), p.intOrNull(),
        p.readString()!!, p.readString()!!, p.intOrNull(), p.intOrNull(), p.readString()!!, p.doubleOrNull()
    )

    override fun newArray(size: Int) = arrayOfNulls<HourlyForecast>(size)
}

class DailyForecastCreator : Parcelable.Creator<DailyForecast> {
    /**
     * Unlike the hourly reader, this one takes two nullable ints before the Long.
     */
    override fun createFromParcel(p: Parcel) = DailyForecast(
        p.intOrNull(), p.intOrNull(), p.readLong(), p.readInt(), p.intOrNull(), p.readString()!!, p.readString()!!,
        p.intOrNull(), p.intOrNull(), p.doubleOrNull(), p.intOrNull(), p.readString()!!, p.readString()!!,
        p.readString()!!, p.intOrNull(), p.intOrNull(), p.intOrNull(), p.readString()!!, p.intOrNull(),
        p.readString()!!, p.doubleOrNull()
    )

    override fun newArray(size: Int) = arrayOfNulls<DailyForecast>(size)
}
