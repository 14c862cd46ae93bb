/*
 * Rebuilds push notification data from a parcel by the kind fixed at construction: 2 reads a
 * BriefData and every other kind a ForecastData, each list as a count followed by that many
 * parcelables.
 */
package app.core

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.elteren.news.radar.push.BriefData
import com.elteren.news.radar.push.ForecastData
import info.garlalix.weather.model.WeatherForecast

/**
 * Creator of the push notifications' parcelables; kind 2 is BriefData, 11 ForecastData, each read
 * in the order its writeToParcel writes it.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        // Handed to every readParcelable so the nested classes can be loaded.
        val loader = CreatorFactory::class.java.classLoader
        return when (kind) {
            2 -> {
                val isMorning = parcel.readInt() != 0
                val cityName = parcel.readString()!!
                // The count comes first, then that many items; a count of 3 reads three
                // parcelables.
                val news = MutableList(parcel.readInt()) { parcel.readParcelable<Parcelable>(loader)!! }
                // The forecast must be present; the four bitmaps may be null.
                BriefData(
                    isMorning, cityName, news, parcel.readParcelable<WeatherForecast>(loader)!!,
                    parcel.readParcelable<Bitmap>(loader), parcel.readParcelable<Bitmap>(loader),
                    parcel.readParcelable<Bitmap>(loader), parcel.readParcelable<Bitmap>(loader),
                )
            }
            else -> {
                val title = parcel.readString()!!
                val subTitle = parcel.readString()!!
                // Read before the list but passed after it; swapping the reads misaligns every
                // later field.
                val tomorrowIndex = parcel.readInt()
                val hourly = MutableList(parcel.readInt()) { parcel.readParcelable<Parcelable>(loader)!! }
                ForecastData(title, hourly, tomorrowIndex, subTitle)
            }
        } as T
    }

    override fun newArray(size: Int): Array<T?> =
        (if (kind == 2) arrayOfNulls<BriefData>(size) else arrayOfNulls<ForecastData>(size)) as Array<T?>
}
