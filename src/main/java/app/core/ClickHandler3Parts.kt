package app.core

import androidx.recyclerview.widget.RecyclerView

/*
 * What ClickHandler3's kind 9 (a row's click, made as (row, handler)) reads, under the names it
 * uses. Nothing in the app makes a listener of that kind, so which list it served is not known.
 */

/** A row's item that kind 9 checks only until it has been handled. */
interface MultiDelegateItem {
    val handled: Boolean
}

/** The list a row is in: its adapter, or null once the row is out of it. */
val AdapterScope.owner: RecyclerView.Adapter<*>?
    get() = bindingAdapter

/**
 * The check kind 9 runs on an item not handled yet, in its list. No list of the app makes that
 * kind, so the check has no known work here.
 */
fun ResultChecks.checkSelectable(owner: RecyclerView.Adapter<*>?, item: MultiDelegateItem) {
}

/** A row checked by its click: the handler's row click of a selectable list (EventLogDatabase's). */
fun EventLogDatabase.onItemChecked(item: DiffItem, position: Int) = onItemClick(item as ItemState, position)
