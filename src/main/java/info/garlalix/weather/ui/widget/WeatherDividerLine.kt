/*
 * Draws a divider line filled with a fixed colour at a fixed height.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.dimenToPx
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R

class WeatherDividerLine : View {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    setBackgroundColor(ContextCompat.getColor(context, R.color._radar_weather_divider))
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The height ignores the spec and is always dp_8 in pixels. The width takes the offered size
    // in any mode, so a wrap_content line offered 1080 px measures 1080 px wide.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dimenToPx(UtilsR.dimen.dp_8).toInt())
  }
}
