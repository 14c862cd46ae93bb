/*
 * Collects the view model's state, gated by flowWhenStarted on the activity lifecycle, into an
 * ActivityStateCollector.
 */
package app.core

import com.elteren.news.radar.ui.follow.FollowingActivity

internal class FollowingActivityCollector(
    private val activity: FollowingActivity
) {

    suspend fun collectState() {
        activity.viewModel.state.flowWhenStarted(activity.lifecycle)
            .collect(ActivityStateCollector(activity, 5))
    }
}
