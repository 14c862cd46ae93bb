/*
 * Shows a small play icon on the primary-colour background as soon as it is built. viewContext is
 * kept as a property and is used to resolve that colour.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R

class VideoFlagImageView constructor(private val viewContext: Context, attrs: AttributeSet?) :
    AppCompatImageView(viewContext, attrs) {
  init {
    setBackgroundColor(ContextCompat.getColor(viewContext, UtilsR.color.color_primary))
    setImageResource(R.drawable.ic_video_play_small)
  }
}
