/*
 * A hand-built suspend state machine that collects an upstream flow into a downstream collector
 * wrapped in a SafeCollector. invoke makes a fresh copy through create, which stores the
 * downstream collector in item, and then runs it. Label 0 starts the collection and label 1
 * handles the resume after collect suspended. An AbortFlowException whose owner is this
 * SafeCollector ends collection normally, while an abort from any other collector is rethrown.
 */
package app.core

class FlowCollectLambda : SuspendLambda, Function2<FlowCollector, Continuation2, Any?> {
    var label: Int = 0
    var item: Any? = null
    val flow: UpstreamFlow
    val collector: ErrorHandler

    constructor(flow: UpstreamFlow, collector: ErrorHandler, continuation: Continuation2?)
            : super(2, continuation) {
        this.flow = flow
        this.collector = collector
    }

    override fun create(p1: Any?, p2: Continuation2?): Continuation2 {
        val lambda = FlowCollectLambda(flow, collector, p2)
        lambda.item = p1
        return lambda
    }

    override fun invoke(p1: FlowCollector, p2: Continuation2): Any? {
        return (create(p1, p2) as FlowCollectLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any): Any? {
        val safeCollector: SafeCollector
        var abort: AbortFlowException
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(value)
                val downstream = item as FlowCollector
                safeCollector = SafeCollector(collector, downstream)
                try {
                    // The wrapper is kept in item so that state 1 can still compare the abort's
                    // owner after resuming.
                    this.item = safeCollector
                    // The label is set before collect, so a later resume enters state 1 and does
                    // not restart collection.
                    this.label = 1
                    if (flow.collect(safeCollector, this as Continuation2) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                    return Unit
                } catch (e2: AbortFlowException) {
                    abort = e2
                }
            }
            1 -> {
                safeCollector = item as SafeCollector
                try {
                    // Rethrows a failure delivered on resume, so an abort from the suspended
                    // collect lands in the catch below.
                    ResultKt.throwOnFailure(value)
                    return Unit
                } catch (e3: AbortFlowException) {
                    abort = e3
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Only an abort raised by this collector ends the flow quietly.
        if (abort.owner !== safeCollector) {
            throw abort
        }
        return Unit
    }


}
