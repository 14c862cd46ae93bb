/*
 * Drives an expand or collapse animation frame by frame. Each update sets the container's height
 * to a fraction of the content's expanded height and turns the arrow icon to match. Expanding
 * grows the height from zero and turns the icon towards 180 degrees; collapsing runs the same
 * fraction backwards. The content must be a ForecastAdapter, or the cast throws on the first
 * frame.
 */
package app.core

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.ImageView
import app.core.RecyclerAdapter as h

class ExpandAnimationListener(
    val expanding: Boolean,
    val container: ViewGroup,
    val content: h,
    val expandIcon: ImageView,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // animatedValue must be a Float, so the animator has to be a float animator or
                // this cast throws.
                val value = animator.animatedValue as Float
                if (expanding) {
                    // The layout params are assigned back, not only mutated, so that the view
                    // requests a new layout for the new height.
                    container.layoutParams = container.layoutParams.apply {
                        height = (value * (content as ForecastAdapter).expandedHeight).toInt()
                    }
                    expandIcon.rotation = 180f * value
                } else {
                    container.layoutParams = container.layoutParams.apply {
                        // Example: value 0.25 with expandedHeight 400 gives height 300 (toInt
                        // truncates) and an icon rotation of 135 degrees.
                        height = ((1f - value) * (content as ForecastAdapter).expandedHeight).toInt()
                    }
                    expandIcon.rotation = 180f * (1f - value)
                }
            }
            else -> {
                val value = animator.animatedValue as Float
                if (expanding) {
                    container.layoutParams = container.layoutParams.apply {
                        height = (value * (content as ForecastAdapter).expandedHeight).toInt()
                    }
                    expandIcon.rotation = 180f * value
                } else {
                    container.layoutParams = container.layoutParams.apply {
                        height = ((1f - value) * (content as ForecastAdapter).expandedHeight).toInt()
                    }
                    expandIcon.rotation = 180f * (1f - value)
                }
            }
        }
    }
}
