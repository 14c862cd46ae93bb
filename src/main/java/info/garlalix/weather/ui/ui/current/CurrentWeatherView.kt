/*
 * Inflates the current-weather layout into this ConstraintLayout and looks up its required
 * children once, in init. It exposes the text views and the alert widget so callers can fill in
 * temperature, unit, feels-like, high and low, description and rain probability. Any id missing
 * from the layout stops construction with a NullPointerException that names the resource, so the
 * layout and these lookups must stay in step. Tapping the temperature-unit row opens a popup,
 * taken from selectUnitPopupLazy, as a drop-down under that row.
 */
package info.garlalix.weather.ui.ui.current

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DimenUtils
import app.core.DimensionHelper
import app.core.LazyFactory
import app.core.LoggerHolder
import app.core.ScreenRectProvider
import app.core.ViewLookup
import info.garlalix.utils.R as DimenR
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.alert.SmallAlertWidget

@SuppressLint("InflateParams")
class CurrentWeatherView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The popup is held as this lazy value, and the private getter below casts it to PopupWindow
     * on each read. The value must therefore be a PopupWindow, or the first tap on the unit row
     * throws ClassCastException.
     */
    val selectUnitPopupLazy = LazyFactory.create(ScreenRectProvider(context, 0))
    private val selectUnitPopup: PopupWindow
        get() = selectUnitPopupLazy.value as PopupWindow

    /**
     * These vals are assigned only in init, after inflation, and Kotlin requires each one to be
     * set before construction ends.
     */
    val temperatureView: AppCompatTextView
    val temperatureUnitView: AppCompatTextView
    val feelsLikeView: AppCompatTextView
    val temperatureHighView: AppCompatTextView
    val temperatureLowView: AppCompatTextView
    val weatherView: AppCompatTextView
    val rainProbabilityView: AppCompatTextView
    val alertWidget: SmallAlertWidget

    init {
        // Passing this as the parent attaches the inflated views as children, which must happen
        // before any requireChildView call below can find them.
        LayoutInflater.from(context).inflate(
            R.layout._zip_news_layout_current_weather,
            this
        )

        // Results of several lookups are discarded, but the lookups still make construction fail
        // when the layout lacks those views or gives them another type.
        requireChildView(R.id.iv_temperature_high) as AppCompatImageView
        requireChildView(R.id.iv_temperature_low) as AppCompatImageView
        alertWidget = requireChildView(R.id.ll_alert) as SmallAlertWidget
        requireChildView(R.id.ll_temperature_range) as LinearLayout
        val temperatureUnitLayout = requireChildView(R.id.ll_temperature_unit) as LinearLayout
        feelsLikeView = requireChildView(R.id.tv_feels_like) as AppCompatTextView
        rainProbabilityView = requireChildView(R.id.tv_rain_probability) as AppCompatTextView
        temperatureView = requireChildView(R.id.tv_temperature) as AppCompatTextView
        temperatureHighView = requireChildView(R.id.tv_temperature_high) as AppCompatTextView
        temperatureLowView = requireChildView(R.id.tv_temperature_low) as AppCompatTextView
        temperatureUnitView = requireChildView(R.id.tv_temperature_unit) as AppCompatTextView
        weatherView = requireChildView(R.id.tv_weather) as AppCompatTextView
        requireChildView(R.id.view_divider)

        // set background
        alertWidget.setBackgroundResource(R.drawable._radar_bg_alert)
        // Top padding is the status-bar height plus the dp_56 dimension, truncated to an int. For
        // example, a 63px status bar and dp_56 resolving to 147.0 give 210px of top padding.
        setPadding(0, DimensionHelper.getDimenByName(context, "status_bar_height") + DimenUtils.getDimensionPx(DimenR.dimen.dp_56).toInt(), 0, 0)

        temperatureUnitLayout.setOnClickListener { clickedView ->
            LoggerHolder.logger.debug("click llTemperatureUnit")
            // This guard keeps a second tap from reopening a popup that is already showing.
            if (selectUnitPopup.isShowing) {
                return@setOnClickListener
            }
            // The x and y offsets come from the dp_10 and dp_5 dimensions in pixels, truncated by
            // toInt, and are measured from the clicked row.
            selectUnitPopup.showAsDropDown(clickedView,
                DimenUtils.getDimensionPx(DimenR.dimen.dp_10).toInt(),
                DimenUtils.getDimensionPx(DimenR.dimen.dp_5).toInt())
        }

    }

    /**
     * These aliases return the same view objects as the fields above, so either name reaches the
     * same view.
     */
    val tvTemperature get() = temperatureView
    val tvTemperatureUnit get() = temperatureUnitView
    val tvFeelsLike get() = feelsLikeView
    val tvHighTemperature get() = temperatureHighView
    val tvLowTemperature get() = temperatureLowView
    val tvWeatherDesc get() = weatherView
    val tvRainProbability get() = rainProbabilityView

    // Finds a child view by id and fails with the view binding message when it is absent
    private fun requireChildView(id: Int): View =
        ViewLookup.findChildViewById(id, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
