/*
 * Exposes a coroutine context as a closeable scope; closing cancels that context's job, stopping
 * coroutines launched in it.
 */
package app.core

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeHandle(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel(null)
    }
}
