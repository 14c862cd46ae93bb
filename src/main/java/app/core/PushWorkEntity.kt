package app.core

import android.os.Parcelable
import android.os.SystemClock

/**
 * createAt uses time since boot, so wall-clock changes don't shift it.
 */
data class PushWorkEntity(
    val tag: String,
    val type: String,
    val scene: PushMode,
    val delayTime: Long,
    val data: Parcelable? = null,
    val pushId: Int = 0,
    val needNet: Boolean = false,
    val createAt: Long = SystemClock.elapsedRealtime(),
    /** The push this one follows up (a period re-push names its period push). */
    val baseRemoteId: Int = 0,
    /** Whether the WorkManager work replaces one of the same tag. */
    val replace: Boolean = true,
) {
    /** When it is due, on the elapsedRealtime clock. */
    fun scheduleTime(): Long = createAt + delayTime

    fun isTime(): Boolean = SystemClock.elapsedRealtime() >= scheduleTime()

    /** Hands the work to its channel, which builds and posts the notification. */
    suspend fun showNotification() {
        PushManager.managers.firstOrNull { it.pushType == type }?.pushNotify(this)
    }
}
