package app.core

import app.core.Analytics2 as AnalyticsTracker

suspend fun SearchViewModel.SearchHistoryReporter() {
    // The history is cleared first, then the page view is logged with exist=no.
    this.history.emit(emptyList())

    AnalyticsTracker.getInstance().logEvent(
        "search_history_pv",
        arrayOf(
            "exist" to "no",
        ),
    )
}
