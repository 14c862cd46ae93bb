/*
 * Two-argument function object that adds a coroutine context element to a context with plus, for
 * use as a fold step.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class ContextCombiner(arity: Int) : Lambda<CoroutineContext>(arity),
    (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override operator fun invoke(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        context.plus(element)
}
