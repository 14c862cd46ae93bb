/*
 * Runs the splash ad step: after a fixed initial delay it shows the view model's ad with a
 * SplashAdListener. It then waits out what remains of a 5000-unit window counted from the ad's
 * adTime, and finally ends the ad. hasResumed stays true for that whole span.
 */
package app.core

import android.os.SystemClock
import com.elteren.news.radar.ui.splash.SplashActivity

/**
 * Implementing the suspend function type lets an instance be passed directly where a suspend
 * CoroutineScope block is expected.
 */
class SplashAdCoroutine(private val activity: SplashActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** Launched as a block (SplashAnimatorListener). */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        activity.hasResumed = true
        DelayUtils.delay(1667)

        val adBase = activity.viewModel.adBase
        val adId = adBase?.adId()
        val startTime = activity.animationStartTime
        val isIconLaunch = activity.viewModel.isIconLaunch
        val isNewUser = activity.isNewUser
        val listener = SplashAdListener(activity, isNewUser, adId, startTime, isIconLaunch)
        val dismissible = activity.viewModel.adBase?.show(activity, listener)

        val currentTime = SystemClock.elapsedRealtime()
        val adTime = activity.viewModel.adBase?.adTime ?: 0L
        // The remaining time is clamped to 0..5000. For example, 1200 elapsed gives 3800, 7000
        // elapsed gives 0, and an adTime of 0 usually gives 0.
        val delayTime = Math.max(0L, Math.min(5000L, 5000L - (currentTime - adTime)))

        val isShortTvPush = activity.launchSource()?.equals(LoginSource.SHORT_TV_PUSH) ?: false
        if (!isShortTvPush) {
            DelayUtils.delay(delayTime)
        }
        activity.hasResumed = false

        // A null result from show, or no adBase at all, reports false to the listener; otherwise
        // the returned object is dismissed.
        if (dismissible == null) listener.notifyResult(false) else dismissible.dismiss()
    }
}
