package app.core

/**
 * Clears the stored search keywords first, then saves key, in that order.
 */
private suspend fun newsWarmupCoroutine(key: String) {
    AppContainer2.repository().database.searchHistoryDao().clear()
    AppContainer2.repository().saveSearchKeyword(key)
}
