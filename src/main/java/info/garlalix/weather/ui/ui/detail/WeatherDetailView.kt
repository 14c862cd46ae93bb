/*
 * Inflates a weather-details layout into this ConstraintLayout and fills its labelled rows with
 * localized captions. Construction runs bindViews, which finds nine SimpleInfoView rows, a title
 * and a divider by ID and fails fast if any is absent. All of them except the divider go into an
 * ItemHourlyDetailBinding exposed as binding. showDetails or updateDetails then read that binding
 * to set the title's visibility and write each row's caption from string resources.
 */
package info.garlalix.weather.ui.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.core.ItemHourlyDetailBinding
import app.core.ViewLookup
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.widget.SimpleInfoView

class WeatherDetailView(context: Context, set: AttributeSet? = null) : ConstraintLayout(context, set) {
    /**
     * The binding is built in the property initializer, so the layout is inflated and checked
     * during construction, and later calls can rely on it being set.
     */
    val binding = bindViews()
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Each lookup first assigns the ID it is about to try to i, so a null result reports that
     * exact ID. A view of the wrong type makes the as cast throw instead of yielding null.
     */
    private fun bindViews() : ItemHourlyDetailBinding {
        LayoutInflater.from(context).inflate(R.layout._layout_weather_details, this)
        var i = R.id.layout_cloud_cover
        val cloudCover = ViewLookup.findChildViewById(i, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val dewPoint = ViewLookup.findChildViewById(R.id.layout_dew_point.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val humidity = ViewLookup.findChildViewById(R.id.layout_humidity.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val precipitation = ViewLookup.findChildViewById(R.id.layout_precipitation.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val pressure = ViewLookup.findChildViewById(R.id.layout_pressure.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val realtime = ViewLookup.findChildViewById(R.id.layout_realtime.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val uv = ViewLookup.findChildViewById(R.id.layout_uv.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val visibility = ViewLookup.findChildViewById(R.id.layout_visibility.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val wind = ViewLookup.findChildViewById(R.id.layout_wind.also { i = it }, this) as SimpleInfoView?
            ?: throw missingViewError(i)
        val title = ViewLookup.findChildViewById(R.id.tv_weather_details_title.also { i = it }, this) as AppCompatTextView?
            ?: throw missingViewError(i)
        // The divider is only required to exist; it is not kept in the binding.
        ViewLookup.findChildViewById(R.id.weather_detail_divider.also { i = it }, this) as ImageView?
            ?: throw missingViewError(i)
        // Most arguments share the SimpleInfoView type, so swapping two of them still compiles but
        // makes updateDetails write captions onto the wrong rows.
        return ItemHourlyDetailBinding(
            this,
            cloudCover,
            dewPoint,
            humidity,
            precipitation,
            pressure,
            realtime,
            uv,
            visibility,
            wind,
            title
        )
    }

    /**
     * Resolves the numeric ID to its resource name for a readable message, and returns the
     * exception so the caller's elvis branch can throw it.
     */
    private fun missingViewError(id: Int): NullPointerException {
        val missingId = resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $missingId")
    }

    /** The weather tab's name for updateDetails. */
    fun showDetails(isShowTitle: Boolean, isTab: Boolean) = updateDetails(isShowTitle, isTab)

    /**
     * Only the title's visibility depends on the arguments. Every caption is rewritten from
     * resources on each call, so repeated calls give the same result.
     */
    fun updateDetails(isShowTitle: Boolean, isTab: Boolean) {
        binding.title.isVisible = isShowTitle
        val string = context.getString(R.string._realtime)
        binding.realtime.setInfoText(string)


        val string2 = context.getString(R.string._wind)
        binding.wind.setInfoText(string2)

        val string3 = context.getString(R.string._humidity)
        binding.humidity.setInfoText(string3)

        val string4 = context.getString(R.string._visibility)
        binding.visibility.setInfoText(string4)

        val string5 = context.getString(R.string._pressure)
        binding.pressure.setInfoText(string5)

        val string6 = context.getString(R.string.uv)
        binding.uv.setInfoText(string6)

        val string7 = context.getString(R.string._dewPoint)
        binding.dewPoint.setInfoText(string7)

        // The precipitation caption is set on the row's inner text view rather than through
        // setInfoText so that the view can also be marked selected. A TextView with marquee
        // ellipsizing scrolls only while it is selected.
        val string9 = context.getString(R.string._precipitationOverSix)
        binding.precipitation.binding.infoText.apply {
            text = string9
            isSelected = true
        }

        val string8 = context.getString(R.string._cloudCover)
        binding.cloudCover.setInfoText(string8)


    }
}
