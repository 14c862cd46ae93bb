/*
 * Collects the Me screen's UI state through a lifecycle-bound flow into MeStateFlowCollector.
 */
package app.core

import com.elteren.news.radar.ui.me.MeActivity

class MeFlowCollector2(val activity: MeActivity) {
    suspend fun run() {
        OnboardingUtils.flowWhenStarted(activity.viewModel.uiState, activity.lifecycle)
            .collect(MeStateFlowCollector(activity, 4))
    }
}
