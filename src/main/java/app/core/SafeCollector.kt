package app.core

/**
 * Passes each value to [transform] together with [collector]; aborts the flow once it returns false.
 */
private class SafeCollector<T>(private val transform: ErrorHandler, private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A false return ends the whole collection by throwing, not by skipping this value.
        if (!transform.invoke(collector, value)) {
            throw AbortFlowException(this)
        }
    }
}
