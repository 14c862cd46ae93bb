/*
 * Rebuilds weather and warning objects from a parcel, choosing the layout by a type code fixed at
 * construction. createFromParcel and newArray switch on the same codes, so both must change
 * together. Nested objects are read either through a class loader or through each model's own
 * CREATOR.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.push.WeatherData

import info.garlalix.weather.model.CREATOR
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast

/**
 * Type picks the class to build: 8–11 read fields inline, and any other value builds a
 * WeatherForecast. Reads must match the writer's field order exactly.
 */
class ParcelCreator(private val type:Int) : Parcelable.Creator<Any>{
    override fun createFromParcel(parcel: Parcel?): Any {
        // A null parcel throws here instead of yielding a partial object.
        val p = parcel!!
        return when(type){
            8 -> {
                val lat = p.readDouble()
                val lng = p.readDouble()
                val name = p.readString()
                val timezone = p.readString()
                val utcOffset = p.readInt()
                // The count comes before the hourly items, so a value of 3 means three parcelables
                // follow before this record ends.
                val size = p.readInt()
                val hourly:MutableList<HourlyForecast> = ArrayList(size)
                repeat(size){
                    // Each item is read through the parcelable path with TempForecastData's class
                    // loader.
                    hourly.add(p.readParcelable(TempForecastData::class.java.classLoader))
                }
                TempForecastData(lat, lng, name, timezone, utcOffset, hourly)
            }
            9 -> {
                val id = p.readString()
                val sender = p.readString()
                val forecast = p.readParcelable<WarningForecast>(WarningData::class.java.classLoader)
                WarningData(id, sender, forecast)
            }
            10 -> {
                val headline = p.readString()
                val desc = p.readString()
                val instruction = p.readString()
                val event = p.readString()
                val sender = p.readString()
                val link = p.readString()
                // A nullable int is written as a presence flag followed by the value. A flag of 0
                // gives null after reading one int; otherwise two ints are consumed.
                val severity = if (p.readInt() != 0) p.readInt() else null
                val effective = p.readString()
                val expires = p.readString()
                WarningForecast(headline, desc, instruction, event, sender, link, severity, effective, expires)
            }
            11 -> {
                // The boolean is stored as an int, and any nonzero value means true.
                val isHome = p.readInt() != 0
                val name = p.readString()
                val forecast = p.readParcelable<WeatherForecast>(WeatherData::class.java.classLoader)
                WeatherData(isHome, name, forecast)
            }
            else -> {
                // The default layout is current, a counted hourly list, a counted daily list, the
                // alert, then scalar fields; each CREATOR advances the same parcel position.
                val current = CurrentForecast.CREATOR.createFromParcel(parcel)
                val size1 = p.readInt()
                val hourly:MutableList<HourlyForecast> = ArrayList(size1)
                repeat(size1){
                    hourly.add(HourlyForecast.CREATOR.createFromParcel(p))
                }
                val size2 = p.readInt()
                val daily:MutableList<DailyForecast> = ArrayList(size2)
                repeat(size2){
                    daily.add(DailyForecast.CREATOR.createFromParcel(p))
                }
                // The alert is always read, with no presence flag before it.
                val alert = WarningForecast.CREATOR.createFromParcel(p)
                // This uses the same presence-flag pattern as severity, and expireAt below uses it
                // with a long.
                val timezone = if (p.readInt() == 0) null else p.readInt()
                val latitude = p.readDouble()
                val longitude = p.readDouble()
                val expireAt = if (p.readInt() != 0) p.readLong() else null
                val source = p.readInt()
                val updateAt = p.readLong()
                WeatherForecast(current, hourly, daily, alert, timezone, latitude, longitude, expireAt, source, updateAt)
            }
        }
    }

    /**
     * The element type follows the same codes, so newArray(2) with type 9 gives two null
     * WarningData slots.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(type){
            8 -> arrayOfNulls<TempForecastData>(size)
            9 -> arrayOfNulls<WarningData>(size)
            10 -> arrayOfNulls<WarningForecast>(size)
            11 -> arrayOfNulls<WeatherData>(size)
            else -> arrayOfNulls<WeatherForecast>(size)
        }
    }

}
