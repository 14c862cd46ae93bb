package app.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/*
 * What FlowTransformer's result-list cases call: the results page's list shown again (its
 * companion form, as NewsResultFragment named it updateEmptyState), the list handed on to the
 * page's StateCollector, and a list state turned into rows.
 */

/** The results page shows its list again (the empty view, once inflated, is hidden). */
fun NewsResultFragment2.Companion.showNewsList(fragment: NewsResultFragment2?) {
    fragment!!.showNewsList()
}

/** The same as [showNewsList], under the name the second copy of the page gave it. */
fun NewsResultFragment2.Companion.updateEmptyState(fragment: NewsResultFragment2?) {
    fragment!!.showNewsList()
}

/** Hands the rows on to the collector (FlowTransformer names it ListCollector). */
suspend fun StateCollector.accept(items: List<ListItem>) {
    emit(items)
}

/**
 * A list state as rows: a first load shows none, a list that loads more ends with the loading
 * row when [withTrailing] is set, an empty list shows its placeholder row and a failed one its
 * retry row, which calls [onRetry].
 */
fun NotificationFactory.buildItems(state: ChoiceSet<*>?, withTrailing: Boolean, onRetry: () -> Unit): List<Any?> =
    when (state) {
        null, is ListDataModel -> listOf()
        is LocationBatch -> if (state.items.isEmpty()) {
            listOf(ItemDiffCallback2)
        } else if (withTrailing && state.withTrailing) {
            state.items.plus(TrailingItem.INSTANCE)
        } else {
            state.items
        }
        is DataListWrapper -> if (state.flag) state.items else listOf(ErrorUiState(onRetry))
        else -> state.items
    }

/** The reading history's retry: it loads the history again. */
class WrappedConsumer(val viewModel: Consumer2) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.load() }
    }
}
