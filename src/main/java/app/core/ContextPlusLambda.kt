/*
 * Exposes CoroutineContext addition as a two-argument function object, with one shared instance
 * kept in the companion.
 */
package app.core

import kotlin.coroutines.CoroutineContext

class ContextPlusLambda : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(p1: CoroutineContext, p2: CoroutineContext.Element): CoroutineContext {
        return p1 + p2 // 调用 CoroutineContext.plus
    }

    companion object {
        val instance = ContextPlusLambda()
    }
}
