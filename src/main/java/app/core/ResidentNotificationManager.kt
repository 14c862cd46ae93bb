package app.core

import android.content.Context

/**
 * The resident notification at start (stage 9): the push side's resident channel is run for the
 * INIT scene, as the resident switch does. Only this call is written here; the notification is
 * the push side's.
 */
object ResidentNotificationManager {
    @JvmStatic
    fun refresh(context: Context, fromUser: Boolean) {
        PushManager.notifyScene("resident_news_push", if (fromUser) PushMode.REFRESH else PushMode.INIT)
    }
}
