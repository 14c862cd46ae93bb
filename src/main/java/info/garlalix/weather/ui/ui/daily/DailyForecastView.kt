/*
 * Inflates the daily-forecast card layout and checks that its required children exist. It then
 * wraps the card and its RecyclerView in an HourlyForecastBinding, exposed through both
 * viewBinding and binding. A missing id stops construction with a NullPointerException naming the
 * resource. toggle simulates a tap on the card itself.
 */
package info.garlalix.weather.ui.ui.daily

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.HourlyForecastBinding
import app.core.ViewLookup
import info.garlalix.weather.ui.R

class DailyForecastView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_DAILY_FLAG = 0
    }

    val viewBinding: HourlyForecastBinding

    init {
        LayoutInflater.from(context).inflate(
            R.layout._layout_daily_forecast,
            this
        )

        // Lookups whose cast results are discarded still require each view to be present with a
        // matching type, or construction throws.
        requireChildView(R.id.daily_forecast_divider) as ImageView
        requireChildView(R.id.iv_arrow) as AppCompatImageView
        requireChildView(R.id.ll_details) as LinearLayoutCompat
        val rvDailyForecast = requireChildView(R.id.rv_daily_forecast) as RecyclerView
        requireChildView(R.id.tv_daily_forecast) as AppCompatTextView
        requireChildView(R.id.tv_details) as AppCompatTextView
        // The binding can only be built once rvDailyForecast has been found, so this line must
        // stay after that lookup.
        viewBinding = HourlyForecastBinding(this, rvDailyForecast, 13)

    }

    // Finds a child view by id and fails with the view binding message when it is absent
    val binding: HourlyForecastBinding
        get() = viewBinding

    /** A tap on a day of the strip does what a tap on the card does. */
    fun toggle() {
        // performClick runs whatever click listener the card has; if none is set, it returns false
        // and no listener code runs.
        performClick()
    }

    /**
     * Searches this view's children through ViewLookup and throws when nothing is found.
     * getResourceName can itself throw if the id is not a resource.
     */
    private fun requireChildView(id: Int): View =
        ViewLookup.findChildViewById(id, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
