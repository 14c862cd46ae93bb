/*
 * Wraps the block and the scope's lifecycle in a LifecycleStateBlock and runs it on the immediate
 * main dispatcher, which skips redispatch when already on the main thread.
 */
package app.core

import androidx.lifecycle.LifecycleCoroutineScopeImpl

class LifecycleLaunchedCoroutine(
    private val scope: LifecycleCoroutineScopeImpl, 
    private val block: Function2<*, *, *>
) {
    suspend operator fun invoke() {
        val lifecycle = scope.lifecycle
        MiscUtils2.runWithContextSafely(
            MainDispatcherHolder.MAIN_DISPATCHER.immediate,
            LifecycleStateBlock(lifecycle, block, null)
        )
    }
}
