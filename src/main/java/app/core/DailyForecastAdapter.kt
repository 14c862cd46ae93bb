/*
 * Adapter that binds one row per DailyForecast with the date, weather icon, high and low
 * temperatures, the precipitation probability and a temperature bar from TemperatureRanges scaled
 * to a height of 60. Each row is created with its probability icon tinted once. When bound, a row
 * gets padding that depends on whether it is first, last or in between. Tapping any row calls
 * toggle on the optional DailyForecastView.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.databinding.ItemDailyForecastBinding
import info.garlalix.weather.ui.ui.daily.DailyForecastView
import kotlin.Pair

open class DailyForecastAdapter(
    private val context: Context,
    private val dayForecasts: ArrayList<DailyForecast>,
    private val forecastView: DailyForecastView? = null,
) : RecyclerView.Adapter<LinearViewHolder>() {

    /**
     * Fixed at true, so bind always takes the visible branch.
     */
    private val showPrecipitation = true

    private val mRowDailyHeight = 60

    /** The height the temperature bars are scaled to (ActionSupplier kind 9 reads it). */
    val rowHeight: Int
        get() = mRowDailyHeight

    private val mEdgePadding = getDimension(UtilsR.dimen.dp_18).toInt()
    private val mInnerPadding = getDimension(UtilsR.dimen.dp_15).toInt()

    /**
     * Computed from dayForecasts at each bind, so it stays index-aligned with them when their
     * holders refill them in place.
     */
    private val temperatureRanges: List<Pair<Float, Float>>
        get() = TemperatureRanges.of(dayForecasts, mRowDailyHeight)


    /** The days shown; their holders refill them in place. */
    val items: ArrayList<DailyForecast>
        get() = dayForecasts

    override fun getItemCount(): Int {
        return dayForecasts.size
    }

    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        val dayForecast = dayForecasts[position]
        val binding = holder.binding as ItemDailyForecastBinding

        // The listener is set on every bind; with no forecastView the tap does nothing.
        holder.itemView.setOnClickListener {
            forecastView?.toggle()
        }

        binding.tvDay.text = RadarUtils.formatDate(dayForecast)
        val rainDrawable = WeatherIcons.getIconRes(dayForecast.forecastNumber, isDaily = true)
        binding.ivWeather.setImageResource(rainDrawable)

        val maxText = RadarUtils.formatDegree(dayForecast.highTemperature)
        binding.tvTemperatureMax.text = maxText
        val minText = RadarUtils.formatDegree(dayForecast.lowTemperature)
        binding.tvTemperatureMin.text = minText

        // Every bind recomputes the ranges over the whole list and keeps only this position's
        // pair.
        val tempRangePair = temperatureRanges[position]
        binding.dtv.setData(tempRangePair)

        //probability
        if (showPrecipitation) {
            binding.ivRainProbabilityDaily.visibility = View.VISIBLE
            binding.tvRainProbabilityDaily.visibility = View.VISIBLE
            // Shown as the raw value followed by a percent sign, so 40 becomes "40%".
            binding.tvRainProbabilityDaily.text = "${dayForecast.probabilityOfPrecipitation}%"
        } else {
            binding.ivRainProbabilityDaily.visibility = View.GONE
            binding.tvRainProbabilityDaily.visibility = View.GONE
        }

        val pl = mEdgePadding

        val pn = mInnerPadding
        val layout = binding.root
        // Outer edges get the edge padding: the first row on the left, the last row on the right,
        // and the others get inner padding on both sides. A single-row list matches position 0
        // first, so its right side gets inner padding.
        when (position) {
            0 -> {
                layout.setPadding(pl, 0, pn, 0)
            }
            dayForecasts.size - 1 -> {
                layout.setPadding(pn, 0, pl, 0)
            }
            else -> {
                layout.setPadding(pn, 0, pn, 0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout._item_daily_forecast, parent, false)
        val binding = ItemDailyForecastBinding.bind(inflate)


        //set tint
        val color = ContextCompat.getColor(context, UtilsR.color.color_high_emphasis)
        binding.ivRainProbabilityDaily.drawable?.setTint(color)

        return LinearViewHolder(binding)
    }


}
