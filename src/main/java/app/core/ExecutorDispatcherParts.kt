package app.core

import java.lang.reflect.Method
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlinx.coroutines.DisposableHandle

/*
 * The parts ExecutorDispatcher (a coroutine dispatcher over an Executor) calls under these names.
 */

/** Reflective look-ups ExecutorDispatcher caches once. */
object ReflectionCache {
    /**
     * ScheduledThreadPoolExecutor's setRemoveOnCancelPolicy, so that a cancelled delay leaves the
     * executor's queue at once; null where it can't be had.
     */
    @JvmField
    val removeOnCancelMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
    } catch (e: Throwable) {
        null
    }
}

/**
 * The cancellation handler of a delayed resume: when the continuation is cancelled, its scheduled
 * [future] is cancelled too (without interrupting). [kind] is 0, the one form callers build.
 */
class FutureDisposer(private val future: Future<*>, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) future.cancel(false)
    }
}

/** The handle of a block scheduled on an executor: disposing it cancels the [future]. */
class FutureHandle(private val future: Future<*>) : DisposableHandle {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String = "FutureHandle[$future]"
}
