package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SkipFirstCollector(
    @JvmField val count: Ref.IntRef,
    @JvmField val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The shared count is incremented first. From a start of -2, the first two values go
        // straight downstream and the third goes to the limit helper.
        val index = ++count.element
        if (index >= 1) {
            // Once the count is reached, the value goes through the limit helper
            FlowLimits.emitAtLimit(downstream, value)
        } else {
            downstream.emit(value)
        }
    }
}
