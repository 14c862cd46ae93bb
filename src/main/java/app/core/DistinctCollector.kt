/*
 * Forwards a value downstream only when the owner's comparator says it differs from the last
 * forwarded one; while the shared reference holds AppHelper.nullSentinel, any value passes.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DistinctCollector(
    private val owner: DistinctSpec,
    private val previous: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prevValue = previous.element
        if (prevValue === AppHelper.nullSentinel || !(owner.comparator
                .invoke(prevValue, value) as Boolean)
        ) {
            previous.element = value
            downstream.emit(value)
        }
    }
}
