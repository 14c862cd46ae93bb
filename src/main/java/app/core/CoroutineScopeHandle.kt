package app.core

import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHandle(override val coroutineContext: CoroutineContext) : Closeable, CoroutineContextOwner {
    /**
     * Closing cancels this handle's context with no cause given.
     */
    override fun close() {
        CoroutineCancellation.cancel(coroutineContext, null)
    }
}
