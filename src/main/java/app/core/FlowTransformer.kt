/*
 * Holds a flow collector whose emit() behaviour is picked by caseIndex. The delegate and transform
 * slots are untyped and are cast to what each case needs: a match predicate and result holder, a
 * side effect plus a downstream collector, an item builder, a news fragment with a list consumer,
 * or a model used to map ChoiceSet states to lists.
 */
package app.core

import android.view.View
import app.core.AbortFlowException as AbortFlow
import app.core.NewsResultFragment2
import app.core.StateCollector as ListCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Indexes 0 to 5 pick a branch and any other index takes the last one; a slot of the wrong type
 * fails its cast at emit time.
 */
class FlowTransformer(val caseIndex: Int, val delegate: Any, val transform: Any) : FlowCollector<Any?> {
 override suspend fun emit(value: Any?) {
 when (caseIndex) {
 0 -> {
 // On the first value the predicate accepts, the value is stored in the ref and AbortFlow is
 // thrown, ending collection.
 if ((delegate as suspend (Any?) -> Boolean ).invoke(value)) {
 (transform as Ref.ObjectRef<Any?>).element = value
 throw AbortFlow(this)
}
}
 // The side effect runs before the value is forwarded downstream.
 1 -> {
 (transform as suspend (Any?) -> Unit).invoke(value)
 (delegate as FlowCollector<Any?>).emit(value)
}
 2 -> {
 val items = NotificationFactory.buildItems((value as ChoiceSet<*> ), true, WrappedConsumer((transform as Consumer2)) )
 (delegate as FlowCollector<Any?>).emit(items)
}
 3 -> {
 val news = (value as List<ListItem>)
 // A leading MessageItem means a message is shown in place of the list.
 if (!news.isEmpty() && news [0] is MessageItem) {
 // A null emptyBinding means the stub has not been inflated yet, and the non-null assertion below
 // relies on it being set after inflation.
 if ((delegate as NewsResultFragment2).emptyBinding != null) {
 (delegate).binding.recyclerView.visibility = View.INVISIBLE
 (delegate).emptyBinding!!.root.visibility = View.VISIBLE
}
 else {
 (delegate).binding.viewStub.inflate()
 (delegate).binding.recyclerView.visibility = View.INVISIBLE
}
 (delegate).emptyBinding!!.messageView.text = (news [0] as MessageItem).text
}
 else {
 NewsResultFragment2.showNewsList(delegate as NewsResultFragment2?)
 (transform as ListCollector).accept(news)
}
}
 4 -> {
 val news = (value as List<ListItem>)
 if (!news.isEmpty() && news [0] is MessageItem) {
 if ((delegate as NewsResultFragment2).emptyBinding != null) {
 (delegate).binding.recyclerView.visibility = View.INVISIBLE
 (delegate).emptyBinding!!.root.visibility = View.VISIBLE
}
 else {
 (delegate).binding.viewStub.inflate()
 (delegate).binding.recyclerView.visibility = View.INVISIBLE
}
 (delegate).emptyBinding!!.messageView.text = (news [0] as MessageItem).text
}
 else {
 // Same as case 3, except updateEmptyState is called before the list is handed on.
 NewsResultFragment2.updateEmptyState(delegate as NewsResultFragment2?)
 (transform as ListCollector).accept(news)
}
}
 5 -> {
 val state = (value as ChoiceSet<*> )
 // Example: a LocationBatch holding items a and b with withTrailing set becomes a, b and
 // TrailingItem.INSTANCE, and an empty one becomes just ItemDiffCallback2.
 val news = when (state) {
    is ListDataModel  -> listOf<Any?>()
    is LocationBatch  -> if (state.items.isEmpty()) {
        listOf(ItemDiffCallback2)
    }
    else if (state.withTrailing) {
        state.items.plus(TrailingItem.INSTANCE)
    }
    else {
        state.items
    }
    is FlaggedList  -> if (state.items.isEmpty()) {
        // An empty FlaggedList becomes a single MessageItem, the form that cases 3 and 4 show as a
        // message.
        listOf(MessageItem((transform as MessageListModel).emptyMessage))
    }
    else {
        state.items
    }
    is DataListWrapper  -> if (state.flag) {
        state.items
    }
    else {
        // The error action takes the model and 0 here, while the last branch passes 1.
        listOf(ErrorUiState(ErrorAction(transform as MessageListModel, 0)))
    }
    else -> throw  NewsException(0)
}
 (delegate as FlowCollector<Any?>).emit(news)
}

else -> {
 val state = (value as ChoiceSet<*> )
 // Unlike case 5, a LocationBatch always maps to ItemDiffCallback2, and a FlaggedList passes its
 // items through even when they are empty.
 val news = when (state) {
    is ListDataModel  -> listOf<Any?>()
    is LocationBatch  -> listOf(ItemDiffCallback2)
    is FlaggedList  -> state.items
    is DataListWrapper  -> if (state.flag) {
        state.items
    }
    else {
        listOf(ErrorUiState(ErrorAction(transform as PlainListModel, 1)))
    }
    else -> throw  NewsException(0)
}
 (delegate as FlowCollector<Any?>).emit(news)
}

}
}
}
