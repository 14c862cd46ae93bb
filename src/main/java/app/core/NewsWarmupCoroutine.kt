package app.core

import app.core.newsRepository as repository

/**
 * Clears the stored search keywords first, then saves key, in that order.
 */
private suspend fun newsWarmupCoroutine(key: String) {
    AppContainer2.repository().database.searchHistoryDao().clear()
    AppContainer2.repository().saveSearchKeyword(key)
}

/** Saves key to the search history, as the other history coroutines do. */
private suspend fun NewsRepository2.saveSearchKeyword(key: String) =
    database.searchHistoryDao().insert(SearchHistoryEntity(key, System.currentTimeMillis()))
