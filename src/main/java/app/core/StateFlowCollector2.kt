package app.core

import app.core.AnyValueFlow as CoroutineScopeHolder

/**
 * Suspends until collection ends, passing each value to a StateCollector bound to stateHolder.
 */
suspend fun collectStateFlow(flow: CoroutineScopeHolder, stateHolder: StateHolder) {
    flow.collect(StateCollector(stateHolder, 4))
}
