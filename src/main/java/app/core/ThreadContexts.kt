package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** The thread-local parts of a coroutine context, set for a block run in it without dispatch. */
object ThreadContexts {
    /** Sets every ThreadContextElement of [context] on this thread; gives the old states for [restore]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun update(context: CoroutineContext, countOrElement: Any?): Any? {
        val states = ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()
        context.fold(Unit) { _, element ->
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                states.add(threadElement to threadElement.updateThreadContext(context))
            }
        }
        return states
    }

    /** Puts back, last first, the states that [update] replaced. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun restore(context: CoroutineContext, oldState: Any?) {
        val states = oldState as? List<Pair<ThreadContextElement<Any?>, Any?>> ?: return
        for ((element, state) in states.asReversed()) {
            element.restoreThreadContext(context, state)
        }
    }
}

/** A continuation that reports [context] as its own and hands the result on to [completion]. */
class ContextContinuation(override val context: CoroutineContext, private val completion: Continuation<Any?>) : Continuation<Any?> {
    override fun resumeWith(result: Result<Any?>) = completion.resumeWith(result)
}
