package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher

/**
 * Returns the element when it is a TaskDispatcher and null for any other element. It holds no
 * state, so one shared instance serves all callers.
 */
class ElementCastFunction : Function1<CoroutineContext.Element, TaskDispatcher?> {
    companion object {
        val instance = ElementCastFunction()
    }

    override fun invoke(p1: CoroutineContext.Element): TaskDispatcher? {
        return p1 as? TaskDispatcher
    }
}
