package app.core

import com.airbnb.lottie.LottieAnimationView

class AnimationController(val holder: ProcessFinishDialog) {

    fun startAnimation(t: AdPayload) {
        val duration = t.getDuration()
        // Uses float division, capped at 1.0 so the value stays a valid progress; a duration
        // of 0 also gives 1.0.
        holder.dimAmount = (2000f / duration).coerceAtMost(1f)

        val lottieView = holder.binding.animationView as LottieAnimationView
        lottieView.g.s(0.0f, holder.dimAmount)

        (holder.binding.animationView as LottieAnimationView).setRepeatMode(1)
        (holder.binding.animationView as LottieAnimationView).setRepeatCount(-1)
        (holder.binding.animationView as LottieAnimationView).d()
    }
}
