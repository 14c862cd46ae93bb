package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Returns the element when it is a CoroutineDispatcher and null for any other element. It holds no
 * state, so one shared instance serves all callers.
 */
class ElementCastFunction : Function1<CoroutineContext.Element, CoroutineDispatcher?> {
    companion object {
        val instance = ElementCastFunction()
    }

    override fun invoke(p1: CoroutineContext.Element): CoroutineDispatcher? {
        return p1 as? CoroutineDispatcher
    }
}
