/*
 * Queues full-screen push notifications and posts them one at a time from a coroutine on the app
 * scope. addNotificationTask enqueues a task and starts the drain loop if no loop is marked as
 * running. cancelNotification drops queued tasks with that id, records the id as cancelled and
 * cancels the posted notification. cancelledId holds only the latest cancelled id, and isPushing
 * marks an active drain loop.
 */
package app.core

import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

object FullScreenPushHelper {
    val notificationTasks = ConcurrentLinkedQueue<PushWorkData>()
    val cancelledId = AtomicInteger(0)
    val isPushing = AtomicBoolean(false)

    fun addNotificationTask(workData: PushWorkData) {
        LoggerHolder.logger.logInfo(
            LogBuilder
                .newBuilder(
                    LoggerHolder.logger,
                    "PushForFullScreen",
                    "addNotificationTask "
                ).append(workData.id).toString()
        )
        // A new task for a previously cancelled id clears the cancellation
        if (cancelledId.get() == workData.id || cancelledId.get() == workData.resendId) {
            cancelledId.set(0)
        }
        notificationTasks.add(workData)
        // If a loop is already running, it polls this task from the queue, so no second loop is
        // launched.
        if (!isPushing.get()) {
            LoggerHolder.logger.logDebug("PushForFullScreen")
            LoggerHolder.logger.logInfo("start push")
            isPushing.set(true)
            AppContainer2.appScope.launch {
                runPushQueue()
            }
        }
    }

    fun cancelNotification(id: Int) {
        LoggerHolder.logger.logDebug("PushForFullScreen")
        LoggerHolder.logger.logInfo("cancelNotification $id")
        notificationTasks.removeIf { it.id == id }
        cancelledId.set(id)
        with(NotificationManagerCompat.from(AppContainer2.applicationContext)) {
            cancel(id)
        }
    }

    /** The name NewsPushHelper queues a push under. */
    fun enqueue(workData: PushWorkData) = addNotificationTask(workData)

    /**
     * Posts the queued pushes in order: the top (sounding) notification, then the bottom (silent)
     * one under its own id, unless the push was cancelled meanwhile; then what follows the push.
     */
    suspend fun runPushQueue() {
        val context = AppContainer2.applicationContext
        val manager = NotificationManagerCompat.from(context)
        while (true) {
            val task = notificationTasks.poll() ?: break
            // A task whose id was cancelled after it was queued is dropped without posting and
            // without running resend.
            if (cancelledId.get() == task.id) continue
            PushManager.checkPushCount(manager)
            try {
                manager.notify(task.id, task.topNotification)
                if (task.resendId != task.id && cancelledId.get() != task.resendId) {
                    manager.notify(task.resendId, task.bottomNotification)
                }
            } catch (e: SecurityException) {
                LoggerHolder.logger.logInfo("push not posted: " + e.message)
                // A task whose notify throws SecurityException is skipped, along with its resend.
                continue
            }
            task.resend.run()
        }
        // Clearing the flag and then re-checking the queue covers a task added after the last
        // poll. compareAndSet lets only one path restart the draining.
        isPushing.set(false)
        if (notificationTasks.isNotEmpty() && isPushing.compareAndSet(false, true)) {
            runPushQueue()
        }
    }
}
