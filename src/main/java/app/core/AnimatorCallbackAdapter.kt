/*
 * Animator listener that acts on one of three targets, chosen by the kind code. When an animation
 * ends, kind 0 replays the location-access Lottie view from frame 144 and kind 1 dismisses the
 * dialog. Any other kind runs the finish dialog's end callback, if one is set. On a repeat, kind 2
 * turns a finished dialog's looping animation into one play from its dim amount to the end and
 * sets its title.
 */
package app.core

import android.animation.Animator
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import android.animation.AnimatorListenerAdapter

class AnimatorCallbackAdapter(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    // The target must be the type its kind expects, or the cast throws.
    when (kind) {
      0 -> {
        val locationAccessView = target as LocationAccessView
        val animationView = locationAccessView.binding.view as LottieAnimationView
        animationView.setMinFrame(144)
        animationView.playAnimation()
      }

      1 -> {
        val dialog = target as AnimationDialog
        dialog.dismiss()
      }

      else -> {
        val processFinishDialog = target as ProcessFinishDialog
        val animationEndCallback = processFinishDialog.animationEndCallback
        animationEndCallback?.invoke()
      }
    }
  }

  override fun onAnimationRepeat(animation: Animator) {
    when (kind) {
      2 -> {
        val processFinishDialog = target as ProcessFinishDialog
        if (processFinishDialog.isFinished) {
          val dialogProcessFinishBinding = processFinishDialog.binding
          val dialogProcessFinishBinding2 = dialogProcessFinishBinding.lottieView as LottieAnimationView
          dialogProcessFinishBinding2.pauseAnimation()
          (dialogProcessFinishBinding.lottieView as LottieAnimationView).setMinAndMaxProgress(processFinishDialog.dimAmount, 1.0f)
          (dialogProcessFinishBinding.lottieView as LottieAnimationView).setRepeatCount(0)
          (dialogProcessFinishBinding.lottieView as LottieAnimationView).playAnimation()
          val tvTitle = dialogProcessFinishBinding.view as TextView
          tvTitle.setText(processFinishDialog.animationName)
        }
      }

      else -> super.onAnimationRepeat(animation)
    }
  }
}
