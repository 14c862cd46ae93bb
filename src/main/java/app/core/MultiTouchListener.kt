/*
 * Touch listener whose variant selects the behaviour. Variant 0 and variants above 2 hand the
 * touch to the ad web view container or the MRAID widget and return their result. Variant 1
 * restarts a detail screen's hint on each release, and variant 2 tracks quick taps for a
 * TapHandler. Both of these return false, so the touch is not consumed.
 */
package app.core

import android.animation.Animator
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.ui.view.MRAIDAdWidget

class MultiTouchListener(
    @JvmField val target: Any?,
    @JvmField val variant: Int,
) : View.OnTouchListener {
    /** Told the text zoom a text-size change gives. */
    interface TextSizeChangedListener {
        fun onChanged(textZoom: Float)
    }

    override fun onTouch(
        view: View,
        motionEvent: MotionEvent,
    ): Boolean {
        val target = this.target
        when (variant) {
            0 -> {
                return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, motionEvent)
            }

            1 -> {
                // Action 1 is ACTION_UP. A running hint animator is left alone. Otherwise the hint
                // shrinks to zero and both pending runnables are removed before reposting, so
                // repeated releases restart the timers rather than stacking them: show after 1000
                // ms, hide after 2400 ms.
                if (motionEvent.action == 1) {
                    val activity = target as DetailActivity
                    val tag = (activity.binding.hintText as AppCompatTextView).tag
                    val animator = tag as? Animator
                    if (animator == null || !animator.isRunning) {
                        (activity.binding.hintText as AppCompatTextView).scaleX = 0f
                        (activity.binding.hintText as AppCompatTextView).scaleY = 0f
                        val showHint = activity.showHintRunnable
                        (activity.binding.hintText as AppCompatTextView).removeCallbacks(showHint)
                        val hideHint = activity.hideHintRunnable
                        (activity.binding.hintText as AppCompatTextView).removeCallbacks(hideHint)
                        (activity.binding.hintText as AppCompatTextView).postDelayed(showHint, 1000L)
                        (activity.binding.hintText as AppCompatTextView).postDelayed(hideHint, 2400L)
                    }
                }
                return false
            }

            2 -> {
                val tapHandler = target as TapHandler
                if (motionEvent.action == 1) {
                    val elapsed = System.currentTimeMillis() - tapHandler.lastTapTime
                    // A release more than 300 ms after the previous one is not a quick tap
                    if (!(elapsed >= 0L && elapsed <= 300L)) {
                        // A negative elapsed time also counts as not quick. onTap reads quickTap,
                        // which stays true from the previous release when the gap is within 300
                        // ms: releases at 1000 and 1200 ms keep it true, and a release 400 ms
                        // later sets it false.
                        tapHandler.quickTap = false
                    }
                    tapHandler.onTap()
                    tapHandler.quickTap = true
                    tapHandler.lastTapTime = System.currentTimeMillis()
                }
                return false
            }

            else -> {
                return MRAIDAdWidget.a(target as MRAIDAdWidget, view, motionEvent)
            }
        }
    }
}
