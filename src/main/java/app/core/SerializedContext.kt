/*
 * Serializable form of a coroutine context: on deserialization, readResolve folds the stored
 * elements back into one context, starting from EmptyCoroutineContext.
 */
package app.core

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SerializedContext(val elements: Array<CoroutineContext>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0L
    }

    private fun readResolve(): Any =
        elements.fold(EmptyCoroutineContext as CoroutineContext, CoroutineContext::plus)
}
