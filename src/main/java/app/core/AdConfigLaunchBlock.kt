/*
 * Runs runFetch on the owner's fetchOwnerContent context and suspends until it returns.
 */
package app.core

import kotlinx.coroutines.withContext

internal suspend fun FetchOwner.adConfigLaunchBlock() {
    val c = fetchOwnerContent
    withContext(c) {
        runFetch()
    }
}
