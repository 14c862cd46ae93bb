/*
 * Finds and holds the root and seven child views of one day in a daily forecast strip. A call to
 * `bind` looks up each child by id under the given root and stops at the first id that is missing.
 */
package info.garlalix.weather.ui.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.ViewBindingRoot
import app.core.ViewLookup
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.widget.DailyTemperatureView

/** The views of _item_daily_forecast, a day of the weather tab's strip. */
class ItemDailyForecastBinding(
    override val root: View,
    val dtv: DailyTemperatureView,
    val ivRainProbabilityDaily: AppCompatImageView,
    val ivWeather: AppCompatImageView,
    val tvDay: AppCompatTextView,
    val tvRainProbabilityDaily: AppCompatTextView,
    val tvTemperatureMax: AppCompatTextView,
    val tvTemperatureMin: AppCompatTextView,
) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun bind(view: View): ItemDailyForecastBinding {
            // Looks the id up under the root and throws NullPointerException with the resource
            // name when it is absent. A layout missing any of the seven ids therefore fails at
            // bind time rather than when a view is first used. T is taken from the constructor
            // parameter each call fills.
            fun <T : View> find(id: Int): T = ViewLookup.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments follow the constructor's order, and the root is passed through without a
            // lookup.
            return ItemDailyForecastBinding(
                view, find(R.id.dtv), find(R.id.iv_rain_probability_daily), find(R.id.iv_weather), find(R.id.tv_day),
                find(R.id.tv_rain_probability_daily), find(R.id.tv_temperature_max), find(R.id.tv_temperature_min),
            )
        }
    }
}
