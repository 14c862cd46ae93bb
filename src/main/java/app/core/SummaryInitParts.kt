package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation

/*
 * What the summary page's set-up (summaryInit) calls under its names: its wait, its list's adapter,
 * the shown news ids, and the two coroutines it starts, which show the page's news in the bottom
 * like and share bar and the view model's rows in the list.
 */

/** The splash's wait (DelayUtils.delay), as summaryInit names it. */
typealias Delays = DelayUtils

/** The page's adapter itself (it was a lazy value once). */
val SummaryAdapter.value: SummaryAdapter
    get() = this

/** The ids of the news rows shown so far (AnalyticsEvents.shownIds). */
val AnalyticsHelper.shownNewsIds: MutableCollection<Long>
    get() = AnalyticsEvents.shownIds

/** The page's news (the view model's contentState) in the bottom bar: its likes; like and share act on it, and the title bar's more button. */
class SummaryCallbackBlock(private val activity: SummaryActivity, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.contentState.collect { item ->
            val bar = activity.binding.interactionView as SummaryInteractiveView
            RadarUtils.updateLikeView(bar.getTvLike(), item.news, SummaryInteractiveView.TAG)
            bar.setOnLikeClickListener(SummaryClickListener(item, activity))
            bar.setOnShareClickListener(SummaryClickListener(activity, item, 1))
            ((activity.binding.ivMore as LayoutBinding).ivMore as android.view.View).setOnClickListener(SummaryClickListener(activity, item, 2))
        }
    }
}

/** The list's rows: the view model's five states, which NewsListLambda's parameters name, through it. */
class SummaryLoadBlock(private val activity: SummaryActivity, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val rows = NewsListLambda(viewModel)
        combine(viewModel.listState, viewModel.contentState, viewModel.subscriptionState, viewModel.errorState,
            SummaryAdManager.skipFlow) { list, content, notifications, error, skip ->
            rows(list, content, notifications, error, skip)
        }.collect { activity.recyclerAdapter.submitList(it) }
    }
}
