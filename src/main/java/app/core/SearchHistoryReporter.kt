/*
 * Emits an empty search history, then logs a page-view event marking history as absent.
 */
package app.core


suspend fun SearchViewModel.SearchHistoryReporter() {
    this.history.emit(emptyList())

    Analytics2.getInstance().logEvent(
        "search_history_pv",
        arrayOf(
            "exist" to "no",
        ),
    )
}
