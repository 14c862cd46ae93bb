package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.me.MeActivity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/*
 * The hand-written suspend lambdas of the Me pages, interests and search (InterestsCollector,
 * MeStateCollector, SearchHotNewsCollector) under the names they use: a lambda class whose
 * create/invokeSuspend take and give a Continuation<Any?>, the suspending calls they make with
 * an explicit continuation, and the collectors they hand their flows to.
 */

/** The continuation such a lambda is created with and resumes. */
typealias CoroutineContinuation = Continuation<Any?>

/** A suspend lambda: invokeSuspend runs it up to its next suspension; completion gets its result. */
abstract class CoroutineLambda(val arity: Int, val completion: CoroutineContinuation?) : CoroutineContinuation {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.fold({ it }, { ResumeFailure(it) }))
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}

/** Rethrows the failure a lambda was resumed with. */
object ResultUtils {
    @JvmStatic
    fun throwOnFailure(result: Any?) = result.throwOnFailure()
}

/** Collects this flow into [collector] for a suspend lambda: COROUTINE_SUSPENDED until it resumes [continuation]. */
fun <T> Flow<T>.collect(collector: FlowCollector<T>, continuation: Continuation<Any?>): Any? {
    val flow = this
    val block: suspend () -> Unit = { flow.collect(collector) }
    return block.startCoroutineUninterceptedOrReturn(continuation)
}

/** Emits [value] for a suspend lambda: COROUTINE_SUSPENDED until it resumes [continuation]. */
fun <T> MutableSharedFlow<T>.emit(value: T, continuation: Continuation<Any?>): Any? {
    val flow = this
    val block: suspend () -> Unit = { flow.emit(value) }
    return block.startCoroutineUninterceptedOrReturn(continuation)
}

/** A flow that is collected only while [lifecycle] is at least started. */
object FlowLifecycle {
    @JvmStatic
    fun <T> flowWithLifecycle(flow: Flow<T>, lifecycle: Lifecycle): Flow<T> = flow.flowWithLifecycle(lifecycle)
}

/** The interests page's view model, as its collector reaches it (the page's own viewModels() instance). */
val InterestsManagerActivity.viewModelLazy: Lazy<InterestsViewModel>
    get() = lazyOf(ViewModelProvider(this)[InterestsViewModel::class.java])

/** The interests the page lists. */
val InterestsViewModel.interests
    get() = categories

/** Shows each list of interests in the page's list (kind 8: the interests page). */
class InterestsListCollector(val activity: InterestsManagerActivity, val kind: Int) : FlowCollector<List<InterestCategory>> {
    override suspend fun emit(value: List<InterestCategory>) {
        ((activity.binding.first as RecyclerView).adapter as CategoryAdapter).submitList(value)
    }
}

/** The Me page's view model. */
fun MeActivity.obtainViewModel(): NewsRepository = viewModel

/** The Me page's state: the signed-in user (each change runs the unread check again). */
val NewsRepository.state
    get() = user

val NewsRepository.uiState
    get() = user

/**
 * The Me page's collectors by kind: 2 and 4 take the page state and run the unread check again
 * (as the page does for each user emission); 3 takes follow events and reloads the followed
 * channels, whose count the page shows.
 */
class MeStateFlowCollector(val activity: MeActivity, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> if (value is SourceInfo) activity.lifecycleScope.launch { activity.viewModel.fetchChannels() }
            else -> activity.refreshUnreadState()
        }
    }
}

/** The event bus's flow of the events of [type]. */
fun SharedEventBus.observe(type: Class<*>): SharedEventFlow = getFlow(type)
