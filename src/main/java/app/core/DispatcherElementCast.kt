package app.core

import kotlin.coroutines.CoroutineContext

// Returns the element when it is a DispatcherBase, else null
object DispatcherElementCast : (CoroutineContext.Element) -> DispatcherBase? {

    override fun invoke(p1: CoroutineContext.Element): DispatcherBase? {
        return if (p1 is DispatcherBase) p1 else null
    }
}
