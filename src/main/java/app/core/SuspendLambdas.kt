package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/*
 * The coroutine machinery the hand-written suspend lambdas of the tree are built on (a lambda
 * class with create/invokeSuspend and a label), under the names they use, so that they run as
 * coroutines: a suspension returns COROUTINE_SUSPENDED, and the lambda goes on in invokeSuspend
 * when it is resumed with the result.
 */

typealias Continuation<T> = kotlin.coroutines.Continuation<T>

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

object CoroutineSingletons {
    val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** The failure a suspend lambda is resumed with (throwOnFailure throws its exception). */
class ResumeFailure(val exception: Throwable)

fun Any?.throwOnFailure() {
    if (this is ResumeFailure) throw exception
}

/** The result checks of the hand-written suspend lambdas (Results.throwOnFailure, ResultKt.throwOnFailure). */
object Results {
    @JvmStatic
    fun throwOnFailure(result: Any?) = result.throwOnFailure()
}

typealias ResultKt = Results

/** A suspend lambda's completion, under the name some lambdas give it. */
typealias Continue2 = Continuation<Any?>

/** A suspend lambda: invokeSuspend runs it up to its next suspension; completion gets its result. */
abstract class SuspendLambda(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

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

/** Reads a flow's first value for a suspend lambda: the value, or COROUTINE_SUSPENDED until it resumes [continuation]. */
object FlowReader {
    @JvmStatic
    fun <T> first(flow: Flow<T>, continuation: Continuation<Any?>): Any? {
        val read: suspend () -> Any? = { flow.firstOrNull() }
        return read.startCoroutineUninterceptedOrReturn(continuation)
    }
}

/** Launches a suspend lambda of that shape (invoke(scope, completion)) in [scope]. */
fun MiscUtils2.produceChannelScope(
    scope: kotlinx.coroutines.CoroutineScope,
    context: CoroutineContext?,
    block: Function2<Any?, Any?, Any?>,
) = scope.launch(context ?: EmptyCoroutineContext) {
    val launched = this
    suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(launched, it) }
}
