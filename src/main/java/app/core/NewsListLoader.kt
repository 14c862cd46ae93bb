/*
 * Three-argument suspend lambda that turns a list state and a second value into display items.
 * Selector 0 serves SourceNewsViewModel and selector 1 serves NotifyViewModel. invoke copies its
 * arguments into a new loader and runs it to completion at once, since invokeSuspend has no
 * suspension point. Selector 0 builds items and may prepend a source header. Selector 1 first
 * marks a pending news item. It then groups the sorted news items by whether they were pushed
 * today and decorates the result.
 */
package app.core

import android.text.format.DateUtils
import info.garlalix.news.model.NewsSource

class NewsListLoader(
    val owner: BaseViewModel,
    completion: Continuation<Any?>?,
    val selector: Int,
) : SuspendLambda(3, completion), TriFunction {
    /**
     * The list state passed as the first argument; invoke sets it on the new instance before
     * running it.
     */
    var scope: ListState? = null

    /**
     * The second argument: a NewsSource in selector 0 and a ListDecoration in selector 1.
     */
    var source: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val state = p1 as ListState?
        return when (selector) {
            0 -> {
                // Each call builds a fresh loader, so scope and source belong to that call only.
                val loader = NewsListLoader(owner as SourceNewsViewModel, p3 as Continuation<Any?>?, 0)
                loader.scope = state
                loader.source = p2 as NewsSource?
                loader.invokeSuspend(Unit)
            }
            else -> {
                val loader = NewsListLoader(owner as NotifyViewModel, p3 as Continuation<Any?>?, 1)
                loader.scope = state
                loader.source = p2 as ListDecoration?
                loader.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (selector) {
            0 -> {
                result.throwOnFailure()
                val key = scope
                val v1Source = source as NewsSource?
                DailyAccumulator.buildItems(key, false, ItemMapper(owner as SourceNewsViewModel, 6)).let {
                    // With a source, SourceHeader becomes item 0 ahead of the built items.
                    // toMutableList copies, so the built list itself is not modified.
                    if (v1Source != null) it.toMutableList().apply { add(0, SourceHeader(v1Source)) }
                    else it
                }
            }
            else -> {
                result.throwOnFailure()
                var key = scope
                val v1Source = source as ListDecoration?
                val v = owner as NotifyViewModel
                // Mark the item of the pending news and clear the pending news
                val yq = v.state.value as? LoadedListState
                // Marking happens only while the view model's current state is a LoadedListState.
                // key!! then assumes the incoming state is non-null.
                if (v.pendingNews != null && yq != null) {
                    val newList = key!!.items.toMutableList()
                    val index = newList.indexOfFirst { (it as NewsItem).data.id == v.pendingNews!!.id }
                    // indexOfFirst yields -1 when no item matches, and this range check rejects
                    // it. pendingNews then stays set for a later call.
                    if (index in 0.until(newList.size)) {
                        val old = newList[index] as NewsItem
                        // Only the third constructor argument changes, to true. data, flag and
                        // from are copied from the old item.
                        newList[index] = NewsItem(old.data, old.flag, true, old.from)
                        v.pendingNews = null
                        // The rebuilt state keeps the page of the view model's current state, not
                        // of the incoming one.
                        key = LoadedListState(newList, yq.page)
                    }
                }
                DailyAccumulator.buildItems(key, true, ItemMapper(v, 25)).let { list ->
                    list.filterIsInstance(NewsItem::class.java).let { upList ->
                        upList.sortedWith(compareBy(KeySelector(8), KeySelector(9))).let {
                            var lastToday: Boolean? = null
                            // When no NewsItem survives the filter, the unfiltered built list goes
                            // on to decorate instead.
                            if (it.isEmpty()) list
                            else {
                                it.map { item ->
                                    val newToday = DateUtils.isToday(item.data.pushedTime)
                                    // Example: pushed times today, today, yesterday in sorted
                                    // order give start flags true, false, true. The first item
                                    // always starts a group because lastToday begins null.
                                    val start = lastToday != newToday
                                    lastToday = newToday
                                    DatedNewsItem(item, newToday, start)
                                }
                            }
                        }
                    }
                }.let { DailyAccumulator.decorate(it, v1Source, "notify") }
            }
        }
    }
}
