/*
 * Acts as a function applied to a NotificationCompat.Builder to set up a brief push notification.
 * It sets the icon and colour, the click and delete intents, and the custom collapsed and expanded
 * views. The PushExtras flags decide whether a heads-up view and a full-screen intent are
 * attached; the full-screen intent is built from a BriefIntentFactory. Silencing is handed to
 * MiscUtils2, and priority and visibility are set last.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.elteren.news.radar.push.BriefData
import info.garlalix.utils.R
import info.garlalix.weather.ui.utils.PushExtras
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class NotificationBuilderAction(
    val context: Context,
    val contentIntent: PendingIntent,
    val deleteIntent: PendingIntent,
    val contentView: RemoteViews,
    val bigContentView: RemoteViews,
    val pushExtras: PushExtras,
    val headsUpView: RemoteViews,
    val notificationId: Int,
    val briefData: BriefData,
    val briefTitle: String?
) : (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setSmallIcon(NotificationIcons.smallIcon())
        builder.setColor(ContextCompat.getColor(context, R.color.push_icon_recent))
        // The decorated custom-view style is applied only on Android 12 (S) and newer; older
        // versions keep the undecorated custom views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }
        // The group key carries the current time, so each notification is a group of its own.
        builder.setGroup("brief_${System.currentTimeMillis()}")
        builder.setAutoCancel(true)
        builder.setContentIntent(contentIntent)
        builder.setDeleteIntent(deleteIntent)
        builder.setCustomContentView(contentView)
        builder.setCustomBigContentView(bigContentView)
        if (pushExtras.canHeadsUp) {
            builder.setCustomHeadsUpContentView(headsUpView)
        }

        val briefIntentFactory =
            BriefIntentFactory(context, briefData, notificationId, briefTitle, pushExtras)
        if (pushExtras.canFullscreenIntent) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a plain
            // Context rather than from an activity.
            val intent = (briefIntentFactory.invoke() as Intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The notification id doubles as the request code, so FLAG_UPDATE_CURRENT refreshes
            // the extras of an existing PendingIntent for the same id. FLAG_IMMUTABLE is added on
            // S and newer, where a mutability flag must be given.
            val fullscreenIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or
                        PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The true argument asks for high-priority treatment of the full-screen intent.
            builder.setFullScreenIntent(fullscreenIntent, true)
        }
        MiscUtils2.silenceNotification(builder, pushExtras, context)
        // In NotificationCompat, 2 is PRIORITY_MAX and 1 is VISIBILITY_PUBLIC.
        builder.setPriority(2)
        builder.setVisibility(1)
    }
}
