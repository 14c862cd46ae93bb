/*
 * A RecyclerView adapter that shows one row per hourly forecast, with a time, a temperature text,
 * a day- or night-aware weather icon and a chart segment. Rows are inflated and bound into a
 * NewsItemBinding. Each row's chart drawable receives the converted temperatures of its own
 * forecast and of its neighbours. dotSize and dotSpacing are read at bind time and start at 0, so
 * they need setting before rows bind.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R
import app.core.ViewLookup as ViewBindingUtils

class HourlyForecastAdapter2 : RecyclerView.Adapter<BindingViewHolder2>() {
    var dotSize = 0
    var dotSpacing = 0
    val forecasts = ArrayList<HourlyForecast>()

    companion object {
        // Converts a temperature through the shared unit manager for display, treating a null
        // temperature as 0.
        fun temperatureColor(temperature: Int?) =
            WeatherUnitManager.lazyInstance.value.toDisplayTemp(temperature ?: 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout._item_hourly_simple, parent, false)

        // missingId tracks the view currently being looked up, so the error below names the first
        // required view that was not found.
        var missingId = R.id.iv_temp
        val ivTemp = ViewBindingUtils.findChildViewById(missingId, view) as ImageView?
        if (ivTemp != null) {
            missingId = R.id.iv_weather
            val ivWeather = ViewBindingUtils.findChildViewById(missingId, view) as ImageView?
            if (ivWeather != null) {
                missingId = R.id.tv_temp
                val tvTemp = ViewBindingUtils.findChildViewById(missingId, view) as TextView?
                if (tvTemp != null) {
                    missingId = R.id.tv_time
                    val tvTime = ViewBindingUtils.findChildViewById(missingId, view) as TextView?
                    if (tvTime != null) {
                        return BindingViewHolder2(
                            NewsItemBinding((view as LinearLayout), ivTemp, ivWeather, tvTemp, tvTime, 7)
                        )
                    }
                }
            }
        }
        // Reached only when a required child is absent, and the resource name makes the failure
        // point at the layout ID.
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        val forecast = forecasts[position]

        with(holder.binding as NewsItemBinding) {

            (tvDay as TextView).text = RadarUtils.formatHourTime(forecast, true)

            val degree = RadarUtils.formatDegree(forecast.temperature)

            val tempView = tvTemp as TextView
            tempView.text = degree
            // When today's forecast is missing, fixed times of 07:00 and 18:00 decide between day
            // and night.
            val sunRise = WeatherUtils.todayForecast?.sunRise ?: "07:00"
            val sunSet = WeatherUtils.todayForecast?.sunSet ?: "18:00"

            // The icon depends on the forecast code and on whether RadarUtils counts the hour as
            // daytime between sunrise and sunset.
            val info = WeatherIcons.iconResFor(forecast.forecastNumber, RadarUtils.isDaytime(forecast, sunRise, sunSet))

            (ivWeather as ImageView).setImageResource(info)

            (tvDay as TextView).alpha = if (RadarUtils.isOlderThanOneHour(forecast)) .5f else 1f
            // Rows that RadarUtils.isOlderThanOneHour flags are dimmed to half opacity, for both
            // the time and the temperature text.
            tempView.alpha = if (RadarUtils.isOlderThanOneHour(forecast)) .5f else 1f

            val chartView = ivTemp as ImageView
            val curTemp = temperatureColor(forecast.temperature)
            // The first row has no previous value and the last row no next one, so those sides
            // pass null. With three forecasts, row 0 gets null and row 1's value, and row 2 gets
            // row 1's value and null.
            val prevTemp = if (position == 0)
                null
            else
                temperatureColor(forecasts[position - 1].temperature)
            val nextTemp =
                if (position == forecasts.size - 1) null else temperatureColor(forecasts[position + 1].temperature)

            chartView.setImageDrawable(
                ChartLineDrawable(
                    chartView, dotSize, dotSpacing,
                    curTemp,
                    prevTemp,
                    nextTemp
                )
            )
        }

    }

    override fun getItemCount(): Int {
        return forecasts.size
    }
}
