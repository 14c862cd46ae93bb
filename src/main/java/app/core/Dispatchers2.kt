/*
 * Names kotlinx.coroutines' IO, Default and Main dispatchers under several aliases each, for
 * callers in Kotlin and Java.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers under the names callers use. */
object Dispatchers2 {
    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val DEFAULT: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default

    /**
     * A getter, so Dispatchers.Main is read only when Main is used, not when the object loads.
     */
    val Main: CoroutineDispatcher
        get() = Dispatchers.Main

    @get:JvmName("mainDispatcher")
    val main: CoroutineDispatcher
        get() = Dispatchers.Main
}
