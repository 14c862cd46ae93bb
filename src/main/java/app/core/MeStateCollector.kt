/*
 * Coroutine body that collects MeActivity's view-model state flow, limited to the activity
 * lifecycle through FlowLifecycle.flowWithLifecycle. Each value goes to a MeStateFlowCollector
 * built with the activity and 2. invoke creates a fresh instance bound to the given completion and
 * runs invokeSuspend on it.
 */
package app.core

import com.elteren.news.radar.ui.me.MeActivity

/**
 * 在生命周期内收集“我的”页面状态
 */
class MeStateCollector(
    @JvmField val activity: MeActivity,
    continuation: CoroutineContinuation?
) : CoroutineLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        return MeStateCollector(activity, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as CoroutineContinuation) as MeStateCollector).invokeSuspend(Unit)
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
            val state = activity.obtainViewModel().state
            val lifecycle = activity.lifecycle
            val flow = FlowLifecycle.flowWithLifecycle(state, lifecycle)
            val collector = MeStateFlowCollector(activity, 2)
            // Setting label to 1 before collect means that a resume after suspension only rethrows
            // any failure and returns Unit, instead of collecting again.
            label = 1
            if (flow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
