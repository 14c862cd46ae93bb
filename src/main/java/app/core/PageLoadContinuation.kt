/*
 * Coroutine body that runs ImageCallback.load for a stored request and loader, with 1 as the third
 * argument, and returns its result. Label 0 starts the load and returns the suspend marker if it
 * suspends. Label 1 returns the value delivered on resume.
 */
package app.core

class PageLoadContinuation(
    completion: Continuation<Any?>?,
    val request: ImageRequest,
    val loader: ImageCallback,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PageLoadContinuation(completion as Continuation<Any?>, request, loader) as Continuation<Unit>
    override fun invoke(p1: Any?, p2: Any?) =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as PageLoadContinuation).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Starts as the resumed value so that one return covers both branches.
        var outcome = result
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                outcome = ImageCallback.load(loader, request, 1, this)
                if (outcome === suspended) return suspended
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return outcome
    }
}
