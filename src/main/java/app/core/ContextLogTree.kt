package app.core

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the log to files under filesDir/logs, one file a day (yyyy-MM-dd.log), where the log
 * viewer reads them.
 */
class ContextLogTree(context: Context) : LogTree() {
    private val dir = File(context.filesDir, "logs")

    @Synchronized
    override fun log(priority: Int, tag: String?, message: String) {
        val now = Date()
        val level = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            else -> "E"
        }
        try {
            dir.mkdirs()
            File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log").appendText(
                SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + (tag ?: "NewsRadar") + ": " + message + "\n"
            )
        } catch (e: Exception) {
            // a full or missing disk loses the line, not the app
        }
    }
}
