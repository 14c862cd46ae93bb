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
    val createAt: Long = SystemClock.elapsedRealtime(),
    val data: Parcelable? = null,
    val pushId: Int = 0,
    val needNet: Boolean = false,
)
