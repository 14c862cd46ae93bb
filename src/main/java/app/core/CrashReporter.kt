package app.core

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.config.GlobalConfig
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reports errors to Crashlytics and the log; a crash is also written to a file under
 * filesDir/crash, where the log viewer reads it.
 */
class CrashReporter(private val context: Context, val debuggable: Boolean) {

    init {
        current = this
    }

    fun report(e: Throwable) {
        TreeLogger.shared.tag("CrashReporter").e(stackTrace(e))
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    fun recordException(e: Throwable) = report(e)

    fun setUserId(id: String) {
        FirebaseCrashlytics.getInstance().setUserId(id)
    }

    fun setDeviceId(id: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", id)
    }

    /** Writes the crash of [thread] to filesDir/crash/crash-yyyy-MM-dd-HH-mm-ss-SSS.txt. */
    fun writeCrash(thread: Thread, e: Throwable): File? {
        return try {
            val dir = File(context.filesDir, "crash")
            dir.mkdirs()
            val file = File(dir, "crash-" + SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Date()) + ".txt")
            file.writeText("thread: " + thread.name + "\n" + stackTrace(e))
            file
        } catch (ignored: Exception) {
            null
        }
    }

    private fun stackTrace(e: Throwable): String {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }

    companion object {
        private var current: CrashReporter? = null

        /** The reporter made at start-up, or one over the library's context. */
        @JvmStatic
        @Synchronized
        fun getInstance(): CrashReporter =
            current ?: CrashReporter(GlobalConfig.getInstance().globalContext, false)

        @JvmStatic
        fun get(): CrashReporter = getInstance()
    }
}

typealias ErrorReporter = CrashReporter
