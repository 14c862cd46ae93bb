/*
 * Coroutine body that waits 100 ms, then finishes the activity held by the SplashAdListener, if
 * there is one, and clears that reference. The direct path and the resume after the delay both
 * reach the same finishing steps.
 */
package app.core

import android.app.Activity

class FinishActivityAfterDelay(@JvmField val listener: SplashAdListener, completion: Continue2?) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continue2): Continue2 {
        return FinishActivityAfterDelay(listener, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continue2) as FinishActivityAfterDelay).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            this.label = 1
            if (Delay.delay(100L, this) === suspended) {
                return suspended
            }
        }
        val listener = this.listener
        val activity: Activity? = listener.activity
        activity?.finish()
        // Cleared after finishing so the listener no longer holds the finished activity; a second
        // run finds null and does nothing.
        listener.activity = null
        return Unit
    }
}
