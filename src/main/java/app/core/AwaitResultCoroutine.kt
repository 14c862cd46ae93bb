/*
 * Coroutine body that awaits holder.source for the request and returns its result. label is set to
 * 1 before the call, so if await suspends, the later resume takes the label-1 branch, which checks
 * the delivered result for failure and returns it unchanged.
 */
package app.core

class AwaitResultCoroutine(
    @JvmField val holder: SourceHolder,
    @JvmField val request: ResultRequest,
    completion: Continue2?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continue2): Continue2 {
        return AwaitResultCoroutine(holder, request, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continue2) as AwaitResultCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
            return result
        }
        Results.throwOnFailure(result)
        // Read when the coroutine starts, so the source held at that moment is the one awaited.
        val source = holder.source
        this.label = 1
        val outcome = source.await(request, this)
        if (outcome === suspended) {
            return suspended
        }
        return outcome
    }
}
