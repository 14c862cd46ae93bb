/*
 * Reacts to the first ad's result on the region and language screen. It dismisses the loading
 * dialog if asked, then either opens the next onboarding screen and finishes the activity, or
 * parks itself on a not-yet-started activity with the close flag kept.
 */
package app.core

import androidx.lifecycle.Lifecycle
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity

class FirstAdCallback(
    val showLoading: Boolean,
    activity: RegionAndLanguageActivity,
) : Analytics() {
    /**
     * When the activity has no ad manager this is null, and that null goes into the posted event.
     */
    val adUnitId = if (activity.adManager != null) "27642" else null
    var activity: RegionAndLanguageActivity? = activity
    var pendingClosed: Boolean? = null

    override fun onAdResult(disableClose: Boolean) {
        if (showLoading) activity?.loadingDialog?.dismiss()
        val isStarted = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED)
        LogUtils.tag("haoran")
        LogUtils.d("first ad trigger $disableClose, isStarted=$isStarted")
        // A null activity gives a null isStarted, which also takes this branch.
        if (isStarted != true) {
            // Not visible yet: the activity replays this callback once it is started.
            pendingClosed = disableClose
            activity?.regionAdHelper = this
        } else {
            activity?.let {
                OnboardingUtils.openNextScreen(it)
                it.finish()
            }
            activity = null
            // The location event is posted only when closing was not disabled.
            if (!disableClose) onAdClose()
        }
    }

    override fun onAdClose() {
        SharedEventBus.get().post(PushEvent(adUnitId, LoginSource.NEW_USER_LOCATION))
    }
}
