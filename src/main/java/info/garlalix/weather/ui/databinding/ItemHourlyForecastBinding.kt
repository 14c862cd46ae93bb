/*
 * Creates or wraps the views of one hour in an hourly forecast strip. `inflate` builds the row
 * from _item_hourly_forecast and can add it to a parent, then hands it to `bind`. `bind` looks up
 * the five child views by id and throws when any of them is missing, so a returned binding always
 * has every view set.
 */
package info.garlalix.weather.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.ViewBindingRoot
import app.core.ViewLookup
import info.garlalix.weather.ui.R

/** The views of _item_hourly_forecast, an hour of the weather tab's strip. */
class ItemHourlyForecastBinding(
    override val root: View,
    val ivRainProbabilityHourly: AppCompatImageView,
    val ivWeather: AppCompatImageView,
    val tvHourTemperature: AppCompatTextView,
    val tvRainProbabilityHourly: AppCompatTextView,
    val tvTime: AppCompatTextView,
) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHourlyForecastBinding {
            // Inflates with attachToParent false so the inflater returns the new row itself rather
            // than the parent. The row is then added by hand, which keeps `view` the item root in
            // both cases.
            val view = inflater.inflate(R.layout._item_hourly_forecast, parent, false)
            // With a null parent the row stays unattached even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            // The same lookup path serves inflated rows and rows built elsewhere.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ItemHourlyForecastBinding {
            // Throws NullPointerException naming the missing resource, so a broken layout fails
            // here on bind rather than on later use.
            fun <T : View> find(id: Int): T = ViewLookup.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ItemHourlyForecastBinding(
                view, find(R.id.iv_rain_probability_hourly), find(R.id.iv_weather), find(R.id.tv_hour_temperature),
                find(R.id.tv_rain_probability_hourly), find(R.id.tv_time),
            )
        }
    }
}
