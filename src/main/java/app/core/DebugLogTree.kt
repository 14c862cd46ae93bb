package app.core

import android.util.Log

/** Writes the log to logcat. */
class DebugLogTree : LogTree() {
    override fun log(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag ?: "NewsRadar", message)
    }
}
