/*
 * Restarts the hand animation on the binding's image view, calling constantPostFov(2500L) after
 * each start, until handAnimation is null.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import com.elteren.news.radar.ui.GuideOpenActivity

suspend fun GuideOpenActivity.runGuideAnimation(binding: NewsItemBinding) {
    while (true) {
        // handAnimation is checked again before each start, so setting it to null ends the loop on
        // the next pass.
        val anim = handAnimation ?: break
        (binding.imageView as AppCompatImageView).startAnimation(anim)
        constantPostFov(2500L)
    }
}
