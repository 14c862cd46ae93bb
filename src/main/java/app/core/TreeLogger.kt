package app.core

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one logger. Messages go to every planted [LogTree] (none until the debuggable start
 * plants [DebugLogTree] and [ContextLogTree]). A tag set with [tag] applies to the next message
 * logged on the same thread, then is dropped.
 */
class TreeLogger {
    private val trees = CopyOnWriteArrayList<LogTree>()
    private val nextTag = ThreadLocal<String?>()

    fun plant(tree: LogTree) {
        trees.add(tree)
    }

    fun tag(tag: String): TreeLogger {
        nextTag.set(tag)
        return this
    }

    fun t(tag: String): TreeLogger = tag(tag)

    /** Sets the tag of the next message, as [tag] does. */
    fun logDebug(tag: String): TreeLogger = tag(tag)

    fun log(message: String?) = println(Log.DEBUG, message)

    fun d(message: String?) = println(Log.DEBUG, message)

    fun debug(message: String?, vararg args: Any?) = println(Log.DEBUG, format(message, args))

    fun i(message: String?) = println(Log.INFO, message)

    fun info(message: String?, vararg args: Any?) = println(Log.INFO, format(message, args))

    fun logInfo(message: String?) = println(Log.INFO, message)

    fun e(message: String?) = println(Log.ERROR, message)

    /** Logs the throwable with its stack trace. */
    fun e(t: Throwable) = println(Log.ERROR, Log.getStackTraceString(t))

    fun error(message: String?) = println(Log.ERROR, message)

    fun errorMessage(message: String?) = println(Log.ERROR, message)

    private fun format(message: String?, args: Array<out Any?>): String? =
        if (message == null || args.isEmpty()) message else String.format(message, *args)

    private fun println(priority: Int, message: String?) {
        val tag = nextTag.get()
        nextTag.remove()
        for (tree in trees) {
            tree.log(priority, tag, message ?: "null")
        }
    }

    companion object {
        @JvmField
        val shared = TreeLogger()
    }
}

/** One place the logger writes to. */
abstract class LogTree {
    abstract fun log(priority: Int, tag: String?, message: String)
}
