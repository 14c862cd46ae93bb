package app.core

import androidx.lifecycle.c
import app.core.ZT

internal class LifecycleCollectJob(
    private val owner: ObserverHost,
    private val block: StateFlowCollector2
) {
    /**
     * Passes owner, scope and block straight through; nothing is kept between calls.
     */
    suspend fun invoke(scope: HasCoroutineContext) {
        // Runs the lifecycle block on the main dispatcher.
        MiscUtils2.runWithContextSafely(context = ZT.a.f, block = c(owner, scope, block, null))
    }
}
