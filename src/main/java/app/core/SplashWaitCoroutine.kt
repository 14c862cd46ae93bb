/*
 * Collects the flow that flowWhenStarted builds from the splash view model's uiState and the
 * activity lifecycle, sending each value to a SplashNewsUpdater bound to the activity.
 */
package app.core

import com.elteren.news.radar.ui.splash.SplashActivity
import app.core.um
import app.core.splashViewModel as getViewModel

class SplashWaitCoroutine(
    private val activity: SplashActivity
) : suspend (um) -> Unit {

    override suspend fun invoke(p1: um) {
        val flow = OnboardingUtils.flowWhenStarted(activity.getViewModel().uiState, activity.lifecycle)
        val collector = SplashNewsUpdater(activity, null)
        OnboardingUtils.collectFlow(flow, collector)
    }
}
