/*
 * Coroutine body that runs NewsLaunchHandler.cleanUp for its owner as a two-state machine. Label 0
 * starts the call and returns the suspend marker if it suspends. Label 1 checks the value
 * delivered on resume. Whenever it does not suspend, the body returns Unit.
 */
package app.core

class CleanupContinuation(
        val owner: NewsLaunchHandler,
        completion: Continuation<Any?>?
    ) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

        var label = 0

        @Suppress("UNCHECKED_CAST")
        override fun create(value: Any?, completion: Continuation<*>) =
            CleanupContinuation(owner, completion as Continuation<Any?>) as Continuation<Unit>

        /**
         * Each invoke builds a fresh instance bound to the given completion and starts it, so
         * every run has its own label.
         */
        override fun invoke(p1: Any?, p2: Any?) =
            (create(p1 as CoroutineScope, p2 as Continuation<*>) as CleanupContinuation)
                .invokeSuspend(Unit)

        override fun invokeSuspend(result: Any?): Any {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            return when (label) {
                0 -> {
                    result.throwOnFailure()
                    // Set before the call so that a resume after suspension enters the label-1
                    // branch instead of starting cleanUp again.
                    label = 1
                    NewsLaunchHandler.cleanUp(owner, this)
                        .let {
                            if (it == suspended) return suspended else it
                        }
                }
                1 -> result.throwOnFailure()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }.let { Unit }
        }
    }
