package app.core

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.GradientDrawable

/** Shapes of the weather screens (AndroidUtils.createRoundRectDrawable in the unit screen). */
object WeatherDrawables {
    /** A rectangle of a colour resource with corner radii in pixels (top-left, top-right, bottom-right, bottom-left). */
    @JvmStatic
    fun createRoundRectDrawable(context: Context, colorRes: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, colorRes))
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        }
}
