package app.core

import android.app.Notification

/**
 * Holds a sound and a no-sound notification for the same push id, so either one can be posted.
 */
data class PushWorkData(
    val id: Int,
    val type: String,
    val soundNotification: Notification,
    val noSoundNotification: Notification,
    val runnable: Runnable, val nextId: Int
)
