/*
 * Base for coroutine dispatchers stored in a context under the ContinuationInterceptor key.
 * Subclasses supply only dispatchTask, which dispatch forwards to. isDispatchNeeded is true for
 * every dispatcher except UnconfinedDispatcher, and limitedParallelism checks the count before
 * wrapping this dispatcher in jQ.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey
import app.core.jQ

abstract class TaskDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    // Matches both the interceptor key and polymorphic sub-keys of this element
    @OptIn(ExperimentalStdlibApi::class)
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    /**
     * Removing either the interceptor key or a matching polymorphic sub-key drops this element
     * from the context.
     */
    @OptIn(ExperimentalStdlibApi::class)
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)

    companion object {
        val DispatcherKey = ContextKey(ContinuationInterceptor, ElementCastFunction.instance)
    }

    abstract fun dispatchTask(context: CoroutineContext, runnable: Runnable)

    override fun toString(): String = "${this.javaClass.simpleName}@${ImageTransformer.hexAddress(this)}"

    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

    open fun dispatch(context: CoroutineContext, runnable: Runnable) = dispatchTask(context, runnable)

    /**
     * A count that checkParallelism rejects never reaches jQ.
     */
    open fun limitedParallelism(i: Int): TaskDispatcher {
        RequestExecutor.checkParallelism(i)
        return jQ(this, i)
    }
}
