/*
 * Collects the view model repository's observe stream as a flow and passes every value to a
 * NotifyStatusReporter built with the view model. It is a two-state suspend lambda: state 0 starts
 * the collection, and state 1 runs when collect resumes, only rethrowing a failure. It returns
 * Unit only after the collection ends, so it occupies its coroutine for as long as the flow emits.
 */
package app.core

import kotlin.Unit
import kotlin.jvm.functions.Function2

class NewsStateCollector(val viewModel: WeatherViewModel,
                         ql: Continuation<*>?) : SuspendLambda(2, ql),
    Function2<Any?, Any?, Any?> {
    override fun create(o: Any?, ql: Continuation<*>?): Continuation<*> {
        return NewsStateCollector(viewModel, ql)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as HasCoroutineContext?, o1 as Continuation<*>?) as NewsStateCollector)
            .invokeSuspend(
            Unit
        )
    }

    var label = 0

    override fun invokeSuspend(o: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(o)
                val viewModel = this.viewModel
                val flow = DimenUtils.toFlow(
                    viewModel.repository.observe()
                )
                val collector: NotifyStatusReporter = NotifyStatusReporter(viewModel, 19)
                // The label is set to 1 before collect so that a resume after suspension goes to
                // the branch that only checks for failure.
                label = 1
                if (flow.collect(collector, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }

            1 -> {
                ResultKt.throwOnFailure(o)
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        return Unit
    }
}
