package app.core

import com.elteren.news.radar.ui.me.MeActivity
import app.core.OnboardingUtils as AndroidUtils
import app.core.MeStateFlowCollector as MeStateCollector

class MeFlowCollector2(val activity: MeActivity) {
    suspend fun run() {
        // The activity lifecycle is passed so the helper can tie collection of uiState to it.
        AndroidUtils.flowWhenStarted(activity.viewModel.uiState, activity.lifecycle)
            .collect(MeStateCollector(activity, 4))
    }
}
