package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * What FlowOperator's operators call: kotlinx.coroutines' onStart collector, catch and combine
 * steps (internal in the library), over the library's public Flow and FlowCollector.
 */

/** The collector that onStart's block emits into: it hands each value on to the downstream collector. */
class SafeCollector2(val collector: FlowCollector<Any?>, val collectContext: CoroutineContext) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }

    /** Emits go straight on without an intercepted continuation, so there is none to release. */
    fun releaseIntercepted() {
    }
}

/** catch's collecting step. */
object FlowCatching {
    /**
     * Collects flow into collector and returns what the flow threw, or null when it completed.
     * What collector itself throws downstream is not caught: it is thrown on.
     */
    suspend fun collectCatching(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
        var fromDownstream: Throwable? = null
        try {
            flow.collect {
                try {
                    collector.emit(it)
                } catch (e: Throwable) {
                    fromDownstream = e
                    throw e
                }
            }
        } catch (e: Throwable) {
            if (e === fromDownstream) throw e
            return e
        }
        return null
    }
}

/** combine's step: emits what transform makes of the latest values. */
fun TransformFlowLambda(
    completion: Any?,
    transform: suspend (Array<Any?>) -> Any?,
    kind: Int,
): suspend FlowCollector<Any?>.(Array<Any?>) -> Unit = { emit(transform(it)) }

/** combine over flows into collector (arrayFactory: a function that makes the values' array, or null), run by AppHelper.executeCoroutine (kotlinx's combineTransform). */
suspend fun AppHelper.Companion.runCoroutine(
    collector: FlowCollector<Any?>,
    arrayFactory: Any,
    transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
    flows: Array<Flow<Any?>>,
) {
    @Suppress("UNCHECKED_CAST")
    suspendCoroutineUninterceptedOrReturn<Unit> {
        executeCoroutine(it, collector, { (arrayFactory as () -> Any?).invoke() as Array<Any?>? }, transform, flows)
    }
}
