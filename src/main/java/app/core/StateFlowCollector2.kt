/*
 * Collects the flow into a StateCollector that wraps the given state holder.
 */
package app.core


suspend fun collectStateFlow(flow: AnyValueFlow, stateHolder: StateHolder) {
    flow.collect(StateCollector(stateHolder, 4))
}
