/*
 * Handles three kinds of emissions for NotifyActivity, chosen by type. Type 0 receives the list of
 * notify items, sets the refresh indicator from whether the list state has entries and submits the
 * list to the adapter's differ. Type 1 receives a flag and a count and, for a positive count,
 * launches SuspendState2 in the view model scope. Any other type receives a news push and either
 * appends it as a card to a Success list state or reloads the view model. It always returns Unit.
 */
package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.ui.me.news.NotifyActivity
import info.garlalix.news.model.News
import kotlin.Unit
import androidx.lifecycle.viewModelScope

class NotifyEventListener(val activity: NotifyActivity, val type: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun emit(o: Any?, ql: Continuation<*>?): Any? {
        when (type) {
            0 -> {
                val list = o as List<NotifyContainer>
                val binding = activity.binding
                (binding.refreshLayout as SwipeRefreshLayout).setRefreshing(
                    ((activity.getViewModel().state.value) as ListState).hasEntries()
                )
                activity.adapter.differ.submitList(list, TaskRunnable2(19, activity, list))
            }
            1 -> {
                val pair = o as Pair<Boolean?, Long?>
                // A null count or a null flag throws from !!; for example (true, 0) does nothing,
                // while (false, 3) launches with false.
                val hasCount = pair.second!!.toLong() > 0
                if (hasCount) {
                    val viewModel = activity.getViewModel()
                    val booleanValue = (pair.first as Boolean?)!!
                    ViewFinder.launch(
                        viewModel.viewModelScope,
                        null, SuspendState2(viewModel, booleanValue, null), 3
                    )
                }
            }
            else -> {
                val received = o as ReceivedNewsPush?
                val viewModel = activity.getViewModel()
                // A null emission or a push without news throws here.
                val news: News = received?.news!!
                val state = viewModel.state
                // Only a Success state is changed in place: items [a, b] become [a, b, card] and
                // isFiltered is kept; any other state triggers a full reload instead.
                if (state.value is ListState.Success) {
                    val push = ListUtils.listOf(
                        PushCardItem(
                            news, false, false,
                            "notify"
                        ))
                    val currentList =
                        (state.value as ListState).items.toMutableList()
                    val currentValue = state.value
                    val filterMode = (currentValue as ListState.Success).isFiltered
                    // The push card is marked with the source "notify" and added after the
                    // existing items.
                    val newList = currentList + push
                    val newState =
                        ListState.Success(newList, filterMode)
                    state.updateState(null, newState)
                } else {
                    viewModel.reload()
                }
            }
        }
        return Unit
    }
}
