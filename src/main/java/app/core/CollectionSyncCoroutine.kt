package app.core

import kotlinx.coroutines.withContext

internal suspend fun NewsViewModel.syncCollection() {
    val loadCategories = AppContainer2.repository.loadCategories().getOrNull()
    // A failed category load leaves items unchanged; the snapshot is still added.
    if (loadCategories != null) {
        items.addAll(loadCategories)
    }
    listeners += AppContainer2.repository.loadSnapshot()

    // Updates are published on the main dispatcher once both loads have finished.
    withContext(Dispatchers2.Main) { publishUpdates() }
}
