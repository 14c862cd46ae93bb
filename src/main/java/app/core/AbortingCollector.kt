/*
 * Collects a flow only up to its first value: emit stores that value in the shared reference, then
 * throws AbortFlowException carrying this collector to stop the collection, whatever kind holds.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class AbortingCollector(val ref: Ref.ObjectRef<Any?>, val kind: Int) :
    FlowCollector<Any?> {
    // Stores the emitted value and aborts the collection
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                ref.element = value
                throw AbortFlowException(this)
            }
            else -> {
                ref.element = value
                throw AbortFlowException(this)
            }
        }
    }
}
