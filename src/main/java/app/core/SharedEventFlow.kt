package app.core

import kotlinx.coroutines.flow.MutableSharedFlow

/** A flow of the app's event bus (SharedEventBus): emit suspends, post does not. */
typealias SharedEventFlow = MutableSharedFlow<Any>

/** Sends the event without suspending; with the bus's buffer full, it is dropped. */
fun SharedEventFlow.post(event: Any) {
    tryEmit(event)
}
