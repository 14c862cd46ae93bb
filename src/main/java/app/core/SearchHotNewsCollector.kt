/*
 * Runs as a two-argument suspend lambda that emits null once into the refresh trigger of the
 * activity's view model. invoke has create build a fresh instance around the activity and then
 * starts it. label records progress, so a resume after suspension only rethrows a failure and
 * returns Unit.
 */
package app.core

import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import app.core.CoroutineSingletons as CoroutineState

class SearchHotNewsCollector(
    val activity: SearchAndHotNewsActivity,
    completion: CoroutineContinuation?,
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as CoroutineScope?, p2 as CoroutineContinuation) as SearchHotNewsCollector).invokeSuspend(Unit)

    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation = SearchHotNewsCollector(activity, completion)

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val refreshTrigger = (activity.viewModel as SearchHotNewsViewModel).refreshTrigger
                label = 1
                // label becomes 1 before the emit, so that if emit suspends, the later resume
                // enters branch 1 instead of emitting a second time.
                if (refreshTrigger.emit(null, this) == coroutine) {
                    return coroutine
                }
            }
            1 -> {
                ResultUtils.throwOnFailure(result)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }
}
