/*
 * Coroutine body that feeds the NotifyActivity view model's buffer flow into a
 * NotifyStateCollector created with argument 1.
 */
package app.core

import com.elteren.news.radar.ui.me.news.NotifyActivity
import kotlinx.coroutines.CoroutineScope

class NotifyFlowCollector(val activity: NotifyActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection of the state flow never completes.
        activity.viewModel.buffer.collect(NotifyStateCollector(activity, 1))
    }
}
