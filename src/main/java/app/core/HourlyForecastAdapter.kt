/*
 * Shows hourly forecast rows in a RecyclerView, one per HourlyForecast, or 24 placeholder rows
 * while the list is null. Each bind turns a forecast into time, temperature, icon and rain text
 * through ForecastFormatter and WeatherIcons. Today's sunrise and sunset from AppGlobals decide
 * whether the hour counts as daytime for the icon, and bindRow writes the values to the row's
 * views. The list is held by reference, so the caller changes rows by editing that same list.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R.drawable
import info.garlalix.weather.ui.databinding.ItemHourlyForecastBinding
import info.garlalix.weather.ui.ui.hourly.HourlyForecastView
import app.core.WeatherIcons as SharedFactories
import androidx.core.content.ContextCompat

class HourlyForecastAdapter(
  private val context: Context,
  private val forecasts: ArrayList<HourlyForecast>?,
  private val hourlyForecastView: HourlyForecastView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Both paddings are read once at construction. The first and last rows take the edge value on
   * their outer side, and the inner value is used everywhere else.
   */
  private val edgePaddingPx: Int = ResourceUtils.getDimension(
    dimen.dp_18).toInt()
  private val innerPaddingPx: Int = ResourceUtils.getDimension(
    dimen.dp_15).toInt()

  /** The hours shown; the weather tab refills them in place. */
  val items: ArrayList<HourlyForecast>?
    get() = forecasts

  // 24 placeholder rows are shown while there is no forecast list
  override fun getItemCount(): Int = forecasts?.size ?: 24

  /**
   * No view type is distinguished, so every row inflates the same layout without attaching it to
   * the parent; RecyclerView attaches it itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ItemHourlyForecastBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    return BindingViewHolder2(binding)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as BindingViewHolder2
    val forecastsList = forecasts

    // With no list, every position shows dashes, the unknown icon and 0% at full opacity, and its
    // padding and click listener are left as they were.
    if (forecastsList == null) {
      bindRow(viewHolder, "--", "--", drawable._wic_unknown, 0, false)
      return
    }

    viewHolder.itemView.setOnClickListener {
    }

    val item = forecastsList[position]

    // Missing today data falls back to 07:00 and 18:00, so the daytime check still has bounds.
    val sunRise = AppGlobals.todayForecast?.sunRise ?: "07:00"
    val sunSet = AppGlobals.todayForecast?.sunSet ?: "18:00"

    val time = ForecastFormatter.formatHour(item, true)
    val temp = ForecastFormatter.formatTemperature(item.temperature)
    val icon = SharedFactories.weatherIcon(item.forecastNumber, ForecastFormatter.isDaytime(item, sunRise, sunSet))
    val probability = item.probabilityOfPrecipitation
    val isPast = ForecastFormatter.isPast(item)

    bindRow(viewHolder, time, temp, icon, probability, isPast)

    val edge = edgePaddingPx
    val inner = innerPaddingPx
    // Padding is set on every bind because holders are recycled; a row that was once first would
    // otherwise keep its edge padding. With a single item, position 0 matches the first branch, so
    // it gets edge padding on the left only.
    when (position) {
      0 -> viewHolder.itemView.setPadding(edge, 0, inner, 0)
      itemCount - 1 -> viewHolder.itemView.setPadding(inner, 0, edge, 0)
      else -> viewHolder.itemView.setPadding(inner, 0, inner, 0)
    }
  }

  private fun bindRow(holder: BindingViewHolder2, time: String, temperature: String, icon: Int, probability: Int?, isPast: Boolean) {
    with(holder.binding as ItemHourlyForecastBinding) {
      val textColor = ContextCompat.getColor(context, color.color_high_emphasis)
      with(tvHourTemperature) {
        setTextColor(textColor)
      }
      with(tvTime) {
        setTextColor(textColor)
      }
      ivRainProbabilityHourly.drawable?.setTint(textColor)
      with(tvRainProbabilityHourly) {
        setTextColor(textColor)
      }
      // Alpha is reset on every bind, since a recycled row that showed a past hour at 0.5 would
      // otherwise stay dimmed.
      root.alpha = if (isPast) 0.5f else 1.0f
      with(tvTime) { text = time }
      with(tvHourTemperature) { text = temperature }
      with(tvRainProbabilityHourly) { text = "$probability%" }
      with(ivWeather) { setImageResource(icon) }
    }
  }
}
