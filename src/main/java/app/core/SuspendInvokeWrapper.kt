/*
 * Wraps a suspend function so that it runs with a fixed input as a two-argument suspend lambda and
 * returns that function's own result rather than Unit. create copies the function and input into a
 * new instance, and invoke starts it. A resume after suspension rethrows a failure or returns the
 * resumed value.
 */
package app.core

import kotlin.Unit

class SuspendInvokeWrapper(
    function: Function2<*, *, *>,
    val input: Any?,
    completion: Continuation2?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * The cast requires a SuspendLambda, so passing any other Function2 fails with
     * ClassCastException at construction.
     */
    val function: SuspendLambda = function as SuspendLambda

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as MutableFlow?, p2 as Continuation2) as SuspendInvokeWrapper).invokeSuspend(Unit)

    override fun create(value: Any?, completion: Continuation2): Continuation2 = SuspendInvokeWrapper(function as Function2<*, *, *>, input, completion)

    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val coroutine = CoroutineState.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                label = 1
                val value = (function as Function2<Any?, Any?, Any?>).invoke(input, this)
                if (value == coroutine) coroutine else value
            }
            1 -> {
                ResultKt.throwOnFailure(result)
                // After a suspension, the resumed value is the wrapped function's outcome, so it
                // is returned as it is.
                result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
