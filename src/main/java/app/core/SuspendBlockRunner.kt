/*
 * Suspend wrapper that asks the owner view model to refresh its sources.
 */
package app.core

class SuspendBlockRunner(private val owner: NewsSourceViewModel) {
    suspend fun run() {
        owner.refreshSources()
    }
}
