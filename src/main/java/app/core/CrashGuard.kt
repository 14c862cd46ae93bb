package app.core

import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps code that has once failed from running again: an object (an instance or a class) whose
 * failure was handed in counts as crashing from then on, and its guarded code returns early.
 * The several callers name the check and the report in different forms; all share one set.
 */
object CrashGuard {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    @JvmStatic
    fun isCrashing(o: Any): Boolean = crashing.contains(o)

    @JvmStatic
    fun isIgnored(o: Any): Boolean = isCrashing(o)

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = isCrashing(o)

    @JvmStatic
    fun handle(o: Any, t: Throwable) {
        crashing.add(o)
    }

    @JvmStatic
    fun handleCrash(o: Any, t: Throwable) = handle(o, t)

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) = handle(o, t)

    @JvmStatic
    fun report(o: Any, t: Throwable) = handle(o, t)
}
