package app.core

import com.airbnb.lottie.LottieAnimationView

class AnimationController(val holder: ProcessFinishDialog) {

    fun startAnimation(t: AdPayload) {
        val duration = t.getDuration()
        // Uses integer division: a duration of 500 gives 4.0, one over 2000 gives 0.0, and 0
        // throws ArithmeticException.
        holder.dimAmount = (2000 / duration).toFloat()

        val lottieView = holder.binding.animationView as LottieAnimationView
        lottieView.g.s(0.0f, holder.dimAmount)

        (holder.binding.animationView as LottieAnimationView).setRepeatMode(1)
        (holder.binding.animationView as LottieAnimationView).setRepeatCount(-1)
        (holder.binding.animationView as LottieAnimationView).d()
    }
}
