/*
 * Shows one day's forecast in six SimpleInfoView cells, looked up by the cloud cover, humidity,
 * precipitation, pressure, UV and wind ids. The constructor inflates the layout into this view,
 * finds each cell and wraps them in a ToolbarBinding, throwing at once if any cell is absent.
 * setContent then writes a label and a value into the binding's fields from a DailyForecast. It
 * rewrites every text on each call, so it can be called again for each new forecast.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ToolbarBinding
import app.core.ViewLookup
import app.core.RadarUtils.Companion.formatHumidity
import app.core.RadarUtils.Companion.formatPercent
import app.core.RadarUtils.Companion.formatPrecipitation
import app.core.RadarUtils.Companion.formatPressure
import app.core.RadarUtils.Companion.formatWind
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.ui.R

class DailyDetailView : ConstraintLayout {

  private val binding: ToolbarBinding

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    LayoutInflater.from(context).inflate(R.layout._layout_daily_detail, this)
    // Id of the view being looked up; the first one that is missing is reported.
    var id = R.id.layout_cloud_cover
    // Stays null unless all six lookups succeed.
    var found: ToolbarBinding? = null
    // The lookups are nested in this fixed order, so the first missing id stops the chain and id
    // still holds it for the error. For example, with layout_pressure absent, the message names
    // layout_pressure.
    val cloudCover = ViewLookup.findChildViewById(id, this) as SimpleInfoView?
    if (cloudCover != null) {
      id = R.id.layout_humidity
      val humidity = ViewLookup.findChildViewById(id, this) as SimpleInfoView?
      if (humidity != null) {
        id = R.id.layout_precipitation
        val precipitation = ViewLookup.findChildViewById(id, this) as SimpleInfoView?
        if (precipitation != null) {
          id = R.id.layout_pressure
          val pressure = ViewLookup.findChildViewById(id, this) as SimpleInfoView?
          if (pressure != null) {
            id = R.id.layout_uv
            val uv = ViewLookup.findChildViewById(id, this) as SimpleInfoView?
            if (uv != null) {
              id = R.id.layout_wind
              val wind = ViewLookup.findChildViewById(id, this) as SimpleInfoView?
              if (wind != null) {
                found = ToolbarBinding(this, cloudCover, humidity, precipitation, pressure, uv, wind, 2)
              }
            }
          }
        }
      }
    }
    // binding is a non-null val, so a missing cell throws here instead of leaving a half-built
    // view.
    binding = found
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
  }

  /**
   * Labels come from string resources and values from the formatters. Each cast assumes the
   * binding field is a SimpleInfoView, and a field of any other type throws ClassCastException.
   */
  fun setContent(dailyForecast: DailyForecast) {
    SimpleInfoView.setInfoText(binding.tvSearch as SimpleInfoView, context.getString(R.string._wind))
    SimpleInfoView.setInfoText(binding.ivBookmark as SimpleInfoView, context.getString(R.string._humidity))
    SimpleInfoView.setInfoText(binding.ivMore as SimpleInfoView, context.getString(R.string._pressure))
    SimpleInfoView.setInfoText(binding.ivTextSize as SimpleInfoView, context.getString(R.string.uv))
    SimpleInfoView.setInfoText(binding.ivHome as SimpleInfoView, context.getString(R.string._precipitation))
    SimpleInfoView.setInfoText(binding.ivBack as SimpleInfoView, context.getString(R.string._cloudCover))
    SimpleInfoView.setTitleText(binding.tvSearch as SimpleInfoView,
        formatWind(dailyForecast.windDirection, dailyForecast.windSpeed))
    SimpleInfoView.setTitleText(binding.ivBookmark as SimpleInfoView,
        formatHumidity(dailyForecast.humidityAvg))
    SimpleInfoView.setTitleText(binding.ivMore as SimpleInfoView,
        formatPressure(dailyForecast.pressure))
    // A null uvIndex is shown as "0", not left blank.
    SimpleInfoView.setTitleText(binding.ivTextSize as SimpleInfoView,
        (dailyForecast.uvIndex ?: 0).toString())
    SimpleInfoView.setTitleText(binding.ivHome as SimpleInfoView,
        formatPrecipitation(dailyForecast.precipitation))
    SimpleInfoView.setTitleText(binding.ivBack as SimpleInfoView,
        formatPercent(dailyForecast.cloudAvg))
  }

}
