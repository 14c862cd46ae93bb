/*
 * Throwable helpers: one attaches a suppressed exception but skips self-suppression, and one
 * renders a full stack trace as a string.
 */
package app.core

import java.io.PrintWriter
import java.io.StringWriter

fun addSuppressedSafe(throwable: Throwable, e: Throwable){
    if(throwable !== e) {
        ExceptionsH.addSuppressed(throwable, e)
    }
}

fun stackTraceToString(requireNotNull: Throwable): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    requireNotNull.printStackTrace(printWriter)
    // Flushing pushes any buffered output into the StringWriter before it is read.
    printWriter.flush()
    return stringWriter.toString()
}
