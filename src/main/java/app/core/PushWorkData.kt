/*
 * Holds one push's id, type, two notifications, and a resend task with its id.
 */
package app.core

import android.app.Notification

data class PushWorkData(
    val id: Int,
    val pushType: String,
    val topNotification: Notification,
    val bottomNotification: Notification,
    val resend: Runnable, val resendId: Int
)
