/*
 * Once enabled is set, each crashing caller is remembered so isIgnored returns true for it; the
 * crash is analysed and saved as a report only when a further check passes.
 */
package app.core

import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    /**
     * Keys are held weakly, so remembered callers can still be garbage collected.
     */
    val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    var enabled = false

    fun handleCrash(caller: Any, crash: Throwable) {
        if (enabled) {
            reportedObjects.add(caller)
            if (com.facebook.I.c()) {
                Checks.analyzeException(crash)
                CrashReport.create(crash, CrashReportType.CrashShield).save()
            }
        }
    }

    fun isIgnored(caller: Any) = reportedObjects.contains(caller)
}
