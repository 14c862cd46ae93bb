/*
 * Collects the edit screen's location state tied to its lifecycle, handing each value to a
 * StateCollector.
 */
package app.core

import com.elteren.news.radar.ui.location.EditLocationActivity

suspend fun LocationCollector(activity: EditLocationActivity) {
    LifecycleFlows.bind(activity.viewModel.locationState, activity.lifecycle).collect(
        StateCollector(activity, 2)
    )
}
