/*
 * Runs as a two-argument suspend lambda that calls the source's viewMapping, cast to a
 * three-argument function, with the stored collector, the argument and itself as continuation.
 * invoke uses its first parameter only for the cast, because create copies just the captured
 * fields into a new instance.
 */
package app.core

import kotlin.Unit

class SuspendCallLambda(
    val source: FlowSource,
    val collector: FlowCollector,
    val argument: Any?,
    completion: Continuation2?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as MutableFlow?, p2 as Continuation2) as SuspendCallLambda).invokeSuspend(Unit)

    override fun create(value: Any?, completion: Continuation2): Continuation2 = SuspendCallLambda(source, collector, argument, completion)

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val view = source.viewMapping
                label = 1
                // Returning the suspended marker yields to the caller; on resume, branch 1 only
                // rethrows a failure and the result is Unit.
                if ((view as ThreeArgFunction).invoke(collector, argument, this) == coroutine) {
                    return coroutine
                }
            }
            1 -> {
                ResultKt.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
