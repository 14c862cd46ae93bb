/*
 * Inflates an hourly-forecast section into this ConstraintLayout when it is constructed. It checks
 * that the divider, arrow, details row, details label, section title and forecast list all exist,
 * throwing a NullPointerException that names the first missing ID. Only the RecyclerView is passed
 * on, in a HourlyForecastBinding with this view as root, so callers reach the list through
 * binding.
 */
package info.garlalix.weather.ui.ui.hourly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.HourlyForecastBinding
import app.core.ViewLookup
import info.garlalix.weather.ui.R

class HourlyForecastView(context: Context, set: AttributeSet? = null) : ConstraintLayout(context, set) {
    val binding = bindViews()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private fun bindViews() : HourlyForecastBinding {
        LayoutInflater.from(context).inflate(R.layout._layout_hourly_forecast, this)
        // i always holds the ID of the lookup in progress, because each later ID is assigned via
        // also before its search. The error therefore names the view that was not found, not the
        // first one tried.
        var i = R.id.hourly_forecast_divider
        ViewLookup.findChildViewById(i, this) as ImageView?
            ?: throw missingViewError(i)
        ViewLookup.findChildViewById(R.id.iv_arrow.also { i = it }, this) as AppCompatImageView?
            ?: throw missingViewError(i)
        ViewLookup.findChildViewById(R.id.ll_details.also { i = it }, this) as LinearLayoutCompat?
            ?: throw missingViewError(i)
        val rvHourlyForecast = ViewLookup.findChildViewById(R.id.rv_hourly_forecast.also { i = it }, this) as RecyclerView?
            ?: throw missingViewError(i)
        ViewLookup.findChildViewById(R.id.tv_details.also { i = it }, this) as AppCompatTextView?
            ?: throw missingViewError(i)
        ViewLookup.findChildViewById(R.id.tv_hourly_forecast.also { i = it }, this) as AppCompatTextView?
            ?: throw missingViewError(i)
        // Only the list is kept in the binding; the other views are required to exist.
        return HourlyForecastBinding(this, rvHourlyForecast)
    }

    /**
     * Resolves the ID to its resource name for the message and returns the exception for the elvis
     * branch to throw.
     */
    private fun missingViewError(id: Int): NullPointerException {
        val missingId = resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $missingId")
    }

}
