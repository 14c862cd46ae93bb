package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Stage 2's sampler coroutine: [logMemoryUsage] from the start time [now]. */
class LiveTimeCounter(private val now: Ref.LongRef, private val tracker: ServiceLiveTimeUtil) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        logMemoryUsage(now, tracker)
    }
}
