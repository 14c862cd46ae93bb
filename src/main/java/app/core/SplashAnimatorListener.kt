/*
 * Reacts only to the end of the splash animation: it reveals two views and, unless the activity
 * skips the splash, starts a SplashAdCoroutine on the main dispatcher in the activity's lifecycle
 * scope.
 */
package app.core

import android.animation.Animator
import android.view.View
import com.elteren.news.radar.ui.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class SplashAnimatorListener(
    val activity: SplashActivity,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        activity.binding.afterAnimView.visibility = View.VISIBLE
        activity.binding.afterAnimExtraView.visibility = View.VISIBLE
        if (activity.skipSplash) {
            return
        }
        val previous = activity.loadingJob
        // Any earlier job is cancelled first, so at most one job started from here stays stored
        // and running.
        previous?.cancel(null)
        activity.loadingJob = activity.lifecycleScope.launch(
            context = Dispatchers.Main,
            block = SplashAdCoroutine(activity),
        )
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
