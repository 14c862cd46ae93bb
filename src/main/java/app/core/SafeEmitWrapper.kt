/*
 * Forwards each emission to delegate; if delegate throws, the exception is saved in the shared
 * errorRef and then rethrown unchanged.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

class SafeEmitWrapper(
    private val delegate: FlowCollector<Any?>,
    private val errorRef: Ref.ObjectRef<Throwable?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            delegate.emit(value)
        } catch (e: Throwable) {
            errorRef.element = e
            throw e
        }
    }
}
