/*
 * Tells whether the app runs in its main process by comparing the current process name with
 * applicationInfo.processName. The name comes from Application.getProcessName on API 28+.
 * Otherwise it comes from ActivityThread.currentProcessName via reflection, and finally from the
 * running-process entry whose pid matches.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.work.Configuration
import androidx.work.WorkManager
import android.app.Application

object ProcessUtils {

    private val TAG = WorkLogger.createTag("ProcessUtils")

    fun isMainProcess(context: Context, configuration: Configuration): Boolean {
        val currentProcessName = currentProcessName(context)
        configuration.javaClass
        // If no name could be found, null never equals the declared name, so the result is false.
        return currentProcessName == context.applicationInfo.processName
    }

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        try {
            val clazz = Class.forName("android.app.ActivityThread", false, WorkManager::class.java.classLoader)
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // A null result throws here and is caught, falling through to the pid lookup.
            val name = method.invoke(null)!!
            if (name is String) return name
        } catch (t: Throwable) {
            WorkLogger.getInstance()
        }

        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns null when the process list is null or has no entry with this pid.
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
