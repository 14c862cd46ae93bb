/*
 * Shows one temperature bar on a drawable background. setData moves and sizes the inner bar from a
 * pair of values converted with toPx, with a fixed width.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.core.HourlyForecastBinding
import app.core.ViewLookup
import app.core.dimenToPx
import app.core.toPx
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R

class DailyTemperatureView : FrameLayout {

  private val binding: HourlyForecastBinding

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // The layout is inflated without attaching and then added by hand, so its root becomes a child
    // of this view and is the view that gets the background below.
    val view = LayoutInflater.from(context).inflate(R.layout._item_temperature, this, false)
    addView(view)
    val id = R.id.view_temperature
    val viewTemperature = ViewLookup.findChildViewById<View>(id, view)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    // The layout root must be a FrameLayout or this cast throws.
    val root = view as FrameLayout
    binding = HourlyForecastBinding(root, viewTemperature, 11)
    root.setBackgroundResource(R.drawable._radar_temperature_background)
  }

  /**
   * For example, (12f, 40f) gives a top margin of 12f.toPx() and a height of 40f.toPx(). Assigning
   * layoutParams back makes the bar lay out again.
   */
  fun setData(position: Pair<Float, Float>) {
    ((binding.viewTemperature as View).layoutParams as LayoutParams).apply {
      setMargins(
        0,
        (position.first as? Float)?.toPx()?.toInt() ?: 0,
        0,
        0
      )
      width = dimenToPx(UtilsR.dimen.dp_5).toInt()
      height = (position.second as? Float)?.toPx()?.toInt() ?: 0
    }.also {
      (binding.viewTemperature as View).layoutParams = it
    }
  }

}
