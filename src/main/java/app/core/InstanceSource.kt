package app.core

import android.content.Context

/** Makes an instance each time it is asked. */
interface InstanceSource {
    fun get(): Any
}

/** Holds one instance given to it, and makes its value on get. */
interface InstanceFactory {
    val instance: Any?

    fun get(): Any?
}

/** What ContextStore reads its stores' contexts from. */
interface StoreBackend

/** The stores of a context, with the backend they are made by. */
class ContextStore(val context: Context, val backend: StoreBackend)
