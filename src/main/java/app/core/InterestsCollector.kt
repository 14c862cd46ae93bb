/*
 * Coroutine body, run as a two-argument lambda, that collects the interests flow of
 * InterestsManagerActivity's view model within the activity lifecycle. Reading viewModelLazy.value
 * obtains the view model on demand. invoke builds a fresh instance bound to the given completion
 * through create and starts invokeSuspend. The first pass starts collection into an
 * ActivityFlowCollector built with the activity and 8.
 */
package app.core

import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import app.core.InterestsListCollector as ActivityFlowCollector

/**
 * 在生命周期内收集兴趣列表数据
 */
class InterestsCollector(
    @JvmField val activity: InterestsManagerActivity,
    continuation: CoroutineContinuation?
) : CoroutineLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        return InterestsCollector(activity, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as CoroutineContinuation) as InterestsCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            val activity = this.activity
            val interests = (activity.viewModelLazy.value as InterestsViewModel).interests
            val lifecycle = activity.lifecycle
            val flow = FlowLifecycle.flowWithLifecycle(interests, lifecycle)
            val collector = ActivityFlowCollector(activity, 8)
            // Label is set before collect. If collection suspends, the later resume takes the
            // label 1 branch, which only rethrows a failed result and returns Unit instead of
            // collecting a second time.
            label = 1
            if (flow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
