package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Loads data from the news repository, stores it in the owner's result and notifies the owner.
 */
class FetchAndStoreCoroutine(private val owner: FetchOwner) : suspend (CoroutineScope) -> Unit {

    /**
     * If fetch throws, the result is not updated and the owner is not notified.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The result is stored before notifying, so onFetched sees the new data.
        owner.result.update(AppGlobals.newsRepository().fetch())
        owner.onFetched()
    }
}
