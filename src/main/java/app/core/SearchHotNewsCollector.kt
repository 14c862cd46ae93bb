package app.core

import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import kotlin.Unit
import app.core.CoroutineContinuation as Continuation2
import app.core.CoroutineLambda as SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.core.CoroutineSingletons as CoroutineState
import app.core.ResultUtils as ResultKt

class SearchHotNewsCollector(
    val activity: SearchAndHotNewsActivity,
    completion: Continuation2?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as CoroutineScope?, p2 as Continuation2) as SearchHotNewsCollector).invokeSuspend(Unit)

    override fun create(value: Any?, completion: Continuation2): Continuation2 = SearchHotNewsCollector(activity, completion)

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // The view model is read when the coroutine runs, not when it is created.
                val refreshTrigger = (activity.viewModel as SearchHotNewsViewModel).refreshTrigger
                label = 1
                // Emits null as a refresh signal. If emit suspends, COROUTINE_SUSPENDED is
                // returned and the later resume finishes in branch 1.
                if (refreshTrigger.emit(null, this) == coroutine) {
                    return coroutine
                }
            }
            1 -> {
                ResultKt.throwOnFailure(result)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }
}
