/*
 * Base logger that turns a priority, an optional exception, a message and format arguments into
 * one text. It hands that text, with a one-shot per-thread tag, to the subclass's emit. The
 * convenience methods only fix the priority and call writeLog, so every one of them follows the
 * same formatting and stack-trace rules.
 */
package app.core

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

abstract class Logger3() {
    /**
     * Each thread sees its own tag. popTag clears it after reading, so a tag applies to a single
     * log call.
     */
    val threadTag = ThreadLocal<String>()

    open fun popTag(): String? {
        val messages = this.threadTag
        val tag = messages.get()
        if (tag != null) {
            messages.remove()
        }
        return tag
    }

    abstract fun emit(priority: Int, tag: String?, message: String)

    @Suppress("AVOID_SPREAD_OPERATOR")
    fun writeLog(priority: Int, t: Exception? = null, message: String? = null, vararg args: Any?) {
        val tag = popTag()
        @Suppress("NAME_SHADOWING") // Explicitly checking if the message is null or 0-length
        val message = if (message.isNullOrEmpty()) {
            if (t == null) return  // Swallow message if it's null and there's no throwable.
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            t.printStackTrace(pw)
            pw.flush()
            sw.toString()
        } else {
            var text: String = message
            if (args.isNotEmpty()) {
                text = String.format(text, *args)
            }
            if (t != null) {
                val sw = StringWriter(256)
                val pw = PrintWriter(sw, false)
                t.printStackTrace(pw)
                pw.flush()
                text = "$text\n${sw.toString()}"
            }
            text
        }
        emit(priority, tag, message)
    }

    open fun debugException(t: Exception) = writeLog(Log.DEBUG, t, null)
    open fun debugMessage(message: String?, vararg args: Any?) =
        writeLog(Log.DEBUG, null, message, *args)

    open fun verboseMessage(message: String?, vararg args: Any?) =
        writeLog(Log.VERBOSE, null, message, *args)

    open fun warnMessage(message: String?, vararg args: Any?) =
        writeLog(Log.WARN, null, message, *args)

    open fun errorException(error: Exception) = writeLog(Log.ERROR, error, null)
    open fun errorMessage(message: String?, vararg args: Any?) =
        writeLog(Log.ERROR, null, message, *args)
}
