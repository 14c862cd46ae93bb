package app.core


import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import kotlinx.coroutines.CoroutineScope

/** Collects the hot news flow of [activity] while its lifecycle is started. */
class HotNewsCollector(private val activity: TodayHotNewsActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted value is handed to a StateCollector bound to the same activity.
        AndroidUtilsCalls.flowWhenStarted(activity.viewModel.flow, activity.lifecycle).collect(StateCollector(activity, 18))
    }
}
