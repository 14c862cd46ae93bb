/*
 * Runnable that starts, extends or restarts the analytics session in ActivityTracker2.sessionInfo
 * for an event at timestamp, then stamps and saves that session; any Throwable goes to
 * ReflectionGuard.handleCrash instead of escaping.
 */
package app.core

import android.content.Context

class SessionEventTask(
    val context: Context,
    val name: String,
    val timestamp: Long,
) : Runnable {

    override fun run() {
        if (ReflectionGuard.isIgnored(this)) return
        try {
            val sessionInfo: SessionInfo? = ActivityTracker2.sessionInfo
            val lastTime: Long? = sessionInfo?.lastTimestamp as Long?
            if (ActivityTracker2.sessionInfo == null) {
                ActivityTracker2.sessionInfo = SessionInfo(timestamp, null)
                AnalyticsHelper.sessionStart(context, name, ActivityTracker2.sourceApplication)
            } else {
                if (lastTime != null) {
                    val elapsed = timestamp - lastTime
                    val config = com.facebook.internal.E.b(com.facebook.r.c())
                    // The timeout is config b in seconds, 60 when absent. With lastTime 10000 and
                    // timestamp 75000, elapsed is 65000, which exceeds 60000, so the old session
                    // ends and a new one starts.
                    val timeoutMs = (config?.b?.toLong() ?: 60L) * 1000
                    if (elapsed > timeoutMs) {
                        AnalyticsHelper.sessionEnd(name, ActivityTracker2.sessionInfo, ActivityTracker2.sourceApplication)
                        AnalyticsHelper.sessionStart(context, name, ActivityTracker2.sourceApplication)
                        ActivityTracker2.sessionInfo = SessionInfo(timestamp, null)
                    } else {
                        // Gaps of a second or less leave activityCount unchanged.
                        if (elapsed > 1000L) {
                            val current = ActivityTracker2.sessionInfo
                            if (current != null) {
                                current.activityCount++
                            }
                        }
                    }
                }
            }
            // Runs on every path, including a fresh session, so the next event measures its gap
            // from this one.
            ActivityTracker2.sessionInfo?.lastTimestamp = timestamp
            ActivityTracker2.sessionInfo?.save()
        } catch (e: Throwable) {
            ReflectionGuard.handleCrash(this, e)
            return
        }
    }
}
