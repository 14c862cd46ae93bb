/*
 * Suspending wrapper that reloads categories on the owning view model.
 */
package app.core

class RefreshCoroutine(
    private val owner: NewsCategoryViewModel
) {
    suspend fun refresh() {
        owner.loadCategories()
    }
}
