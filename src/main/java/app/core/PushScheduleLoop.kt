/*
 * Runs the timer loop over PushManager's shared work list: each pass takes the push with the
 * earliest trigger time, waits for it, and runs it unless it was removed during the wait. Sorting,
 * reading the head and removal happen inside synchronized blocks on the list, while the wait runs
 * outside the lock, so other code can add or cancel pushes meanwhile.
 */
package app.core

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits for each queued push in trigger order and runs it, until the queue is empty. */
val pushScheduleLoop: suspend CoroutineScope.() -> Unit = loop@{
    while (true) {
        val pushWorkList = PushManager.workList
        val pendingPush = synchronized(pushWorkList) {
            if (pushWorkList.size > 1) {
                pushWorkList.sortWith(compareBy { it.createdAt + it.delay })
            }
            pushWorkList.firstOrNull() ?: return@loop
        }
        // Trigger time is createdAt plus delay on the elapsedRealtime clock; for example,
        // createdAt 10000 and delay 5000 at now 12000 give a 3000 ms wait, and a value of zero or
        // less runs at once.
        val delayMillis = pendingPush.createdAt + pendingPush.delay - SystemClock.elapsedRealtime()
        PushLog.log("pushManager runNextPush=$pendingPush,delay = $delayMillis, workSize = ${pushWorkList.size}")
        if (delayMillis > 0L) {
            delay(delayMillis)
        }

        val workList = PushManager.workList
        // A push cancelled during the wait is skipped, and the list is sorted again on the next
        // pass.
        if (!workList.contains(pendingPush)) {
            PushLog.log("pushManager nextPush has remove : $pendingPush,delay = $delayMillis, workSize = ${workList.size}")
            continue
        }
        PushLog.log("pushManager doTimerWork=$pendingPush")
        PushManager.runWork(pendingPush, "time")
        // Removed only after runWork returns, so the push stays in the list while it runs.
        synchronized(workList) {
            workList.remove(pendingPush)
        }
    }
}
