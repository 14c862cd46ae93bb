/*
 * Loads categories and a snapshot from the repository into a NewsViewModel, then publishes the
 * update on the main dispatcher. CollectionSyncCoroutine wraps this as a suspend function of a
 * CoroutineScope.
 */
package app.core

import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun NewsViewModel.syncCollection() {
    // A failed category load is ignored: getOrNull yields null and items stay unchanged, but the
    // snapshot is still added.
    val loadCategories = AppContainer2.repository.loadCategories().getOrNull()
    if (loadCategories != null) {
        items.addAll(loadCategories)
    }
    listeners += AppContainer2.repository.loadSnapshot()

    withContext(Dispatchers2.Main) { publishUpdates() }
}

/** The coroutine NewsViewModel launches from its constructor: [syncCollection]. */
class CollectionSyncCoroutine(private val viewModel: NewsViewModel) : suspend (CoroutineScope) -> Unit {
    /** The launch form (new CollectionSyncCoroutine(this, null)). */
    @Suppress("UNUSED_PARAMETER")
    constructor(viewModel: NewsViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = viewModel.syncCollection()
}
