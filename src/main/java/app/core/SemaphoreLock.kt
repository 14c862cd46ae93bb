/*
 * Runs a SuspendTask under one permit of the given semaphore, so no more fetches run at once than
 * there are permits; the result is cast to FetchResult.
 */
package app.core

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

class SemaphoreLock(
    val clock: Clock,
    val log: LogWriter,
    val semaphore: Semaphore
) {
    suspend fun fetch(): FetchResult =
        semaphore.withPermit {
            withContext(EmptyCoroutineContext, SuspendTask(this, 2)) as FetchResult
        }
}
