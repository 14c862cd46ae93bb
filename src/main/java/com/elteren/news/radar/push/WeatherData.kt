/*
 * WeatherData pairs a morning flag and a city name with a WeatherForecast. It derives the high and
 * low temperature strings to display, and it can be passed as a Parcelable or Serializable.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelCreator
import app.core.formatTemperatureValue
import info.garlalix.weather.model.WeatherForecast
import java.io.Serializable

data class WeatherData(
    val isMorning: Boolean,
    val cityName: String,
    val forecast: WeatherForecast
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherData> = ParcelCreator(11) as Parcelable.Creator<WeatherData>
    }

    /**
     * This returns null unless dailyForecast has at least two entries, even in the morning, when
     * only today's values are used. For example, with days [A, B], a morning instance gives A's
     * high and low, and an evening instance gives B's high and low.
     */
    fun getTemperatures(): Pair<String, String>? {
        val todayData = forecast.dailyForecast.firstOrNull()?.run {
            Pair(
                highTemperature.formatTemperatureValue(),
                lowTemperature.formatTemperatureValue()
            )
        } ?: return null
        val tomorrowData = forecast.dailyForecast.getOrNull(1)?.run {
            Pair(
                highTemperature.formatTemperatureValue(),
                lowTemperature.formatTemperatureValue()
            )
        } ?: return null

        val high = when {
            isMorning -> todayData.first
            else -> tomorrowData.first
        }
        val low = when {
            isMorning -> todayData.second
            else -> tomorrowData.second
        }
        return Pair(high, low)
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is flag, city, then forecast, and CREATOR must read them in that order.
        dest.writeInt(if (isMorning) 1 else 0)
        dest.writeString(cityName)
        dest.writeParcelable(forecast, flags)
    }


}
