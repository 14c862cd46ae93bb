package app.core

import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

/**
 * Pushes are queued here and drained by a runPushQueue coroutine.
 */
object FullScreenPushHelper {
    val notificationTasks = ConcurrentLinkedQueue<PushWorkData>()
    /**
     * Zero means no id is currently cancelled. Only the most recent cancelled id is kept.
     */
    val cancelledId = AtomicInteger(0)
    val isPushing = AtomicBoolean(false)
    val pushChannel = lazy(LazyValueFactory(17))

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
        if (cancelledId.get() == workData.id || cancelledId.get() == workData.nextId) {
            cancelledId.set(0)
        }
        notificationTasks.add(workData)
        // runPushQueue is started only when no run is marked active; otherwise the task just joins
        // the queue.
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
        // Pending tasks with this id are dropped, and the posted notification is cancelled too.
        notificationTasks.removeIf { it.id == id }
        cancelledId.set(id)
        with(NotificationManagerCompat.from(AppContainer2.applicationContext)) {
            cancel(id)
        }
    }
}
