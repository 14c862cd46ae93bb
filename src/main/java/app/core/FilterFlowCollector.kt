/*
 * Skips values while the predicate holds. The first value that fails the predicate sets the shared
 * stopped flag, and that value and every later one pass downstream unchecked.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class FilterFlowCollector(
    private val stopped: Ref.BooleanRef,
    private val downstream: FlowCollector<Any?>,
    private val predicate: suspend (Any?) -> Boolean,
) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        when {
            // Once stopped, the predicate is never called again, so its side effects stop too.
            stopped.element -> downstream.emit(value)
            predicate(value) -> return
            else -> {
                stopped.element = true
                downstream.emit(value)
            }
        }
    }
}
