/*
 * A card that inflates a rain-precipitation layout into itself and feeds an hourly forecast list
 * to the chart view it contains. The init block checks the required children in a fixed order and,
 * if one is absent, throws naming the first missing id; the arrow and details text are only
 * checked, not kept. bindForecast validates the list and hands it to the chart. For the home
 * screen it also shows the details row and makes the whole card launch a result launcher with the
 * list.
 */
package info.garlalix.weather.ui.ui.rain

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.WeatherLists
import androidx.activity.result.ActivityResultLauncher
import app.core.ViewLookup
import app.core.WidgetRainPrecipitationBinding
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R

class RainPrecipitationCard(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: WidgetRainPrecipitationBinding

    init {
        // Inflated with this card as parent and attached, so the lookups below search the card's
        // own children.
        LayoutInflater.from(getContext()).inflate(R.layout._widget_rain_precipitation, this)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.iv_arrow
        var created: WidgetRainPrecipitationBinding? = null
        if (ViewLookup.findChildViewById(missingId, this) as AppCompatImageView? != null) {
            missingId = R.id.ll_details
            val llDetails = ViewLookup.findChildViewById(missingId, this) as LinearLayoutCompat?
            if (llDetails != null) {
                missingId = R.id.tv_details
                if (ViewLookup.findChildViewById(missingId, this) as AppCompatTextView? != null) {
                    missingId = R.id.tv_precipitation
                    val tvPrecipitation = ViewLookup.findChildViewById(missingId, this) as AppCompatTextView?
                    if (tvPrecipitation != null) {
                        missingId = R.id.view_rain_precipitation
                        val rainPrecipitationView =
                            ViewLookup.findChildViewById(missingId, this) as RainPrecipitationView?
                        if (rainPrecipitationView != null) {
                            // Built only when every lookup in the chain succeeded; any failure
                            // leaves created null.
                            created = WidgetRainPrecipitationBinding(
                                this,
                                llDetails,
                                tvPrecipitation,
                                rainPrecipitationView,
                                13
                            )
                        }
                    }
                }
            }
        }
        binding = created
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Returns false and leaves the view untouched when WeatherLists rejects the list; returns true
     * once the chart has the data.
     */
    fun bindForecast(hourForecasts: List<HourlyForecast>, fromHome: Boolean, clickCallback: ActivityResultLauncher<Any>?): Boolean {
        if (!WeatherLists.isValid(hourForecasts)) {
            return false
        }
        (binding.viewRainPrecipitation as RainPrecipitationView).setHourlyForecast(hourForecasts)
        // Only the home case changes visibility or adds a listener; a call with fromHome false
        // leaves any earlier details row and listener as they were.
        if (fromHome){
            (binding.llDetails as LinearLayoutCompat).visibility = View.VISIBLE
            setOnClickListener {
                // With a null launcher the click does nothing; the listener is on the whole card,
                // not only the details row.
                clickCallback?.launch(hourForecasts)
            }
        }
        return true
    }

    fun setTitleColor(color:Int){
        (binding.tvPrecipitation as AppCompatTextView).setTextColor(color)
    }
}
