package app.core

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app's notifications can show (MainActivity reads it as AndroidUtils.isNotificationReady). */
object NotificationChecks {
    /** True when no notification channel of the app is turned off. */
    @JvmStatic
    fun isNotificationReady(context: Context): Boolean =
        NotificationManagerCompat.from(context).notificationChannelsCompat.none {
            it.importance == NotificationManagerCompat.IMPORTANCE_NONE
        }
}
