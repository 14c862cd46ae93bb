/*
 * Applied as a function to a NotificationCompat.Builder: invoke sets the icon, accent color,
 * texts, the tap and swipe intents, the custom collapsed, expanded and heads-up views, silencing,
 * public visibility and the highest priority.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import info.garlalix.utils.R
import info.garlalix.weather.ui.utils.PushExtras

/**
 * 设置通知样式和行为。
 */
class NotificationStyleAction(
    val context: Context,
    val title: String,
    val text: String,
    val contentIntent: PendingIntent,
    val deleteIntent: PendingIntent,
    val contentView: RemoteViews,
    val bigContentView: RemoteViews?,
    val pushExtras: PushExtras,
    val headsUpView: RemoteViews,
) : (NotificationCompat.Builder) -> Unit {

    override fun invoke(builder: NotificationCompat.Builder) {
        // 设置小图标。
        builder.setSmallIcon(NotificationIcons.smallIcon())
        builder.setColor(ContextCompat.getColor(context, R.color.push_icon_recent))
        // Android 12 and later decorate custom views anyway, so DecoratedCustomViewStyle is set
        // only there and older versions show the custom layouts without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }
        // 设置标题。
        builder.setContentTitle(title)
        // Tapping the notification also removes it.
        builder.setAutoCancel(true)
        builder.setContentText(text)
        // 设置点击通知栏的行为。
        builder.setContentIntent(contentIntent)
        // 设置划掉通知后的行为。
        builder.setDeleteIntent(deleteIntent)
        // 设置通知样式。
        builder.setCustomContentView(contentView)
        // 设置展开通知样式。
        if (bigContentView != null) {
            builder.setCustomBigContentView(bigContentView)
        }
        // 设置悬浮通知样式。
        if (pushExtras.canHeadsUp) {
            // The heads-up layout is attached only when pushExtras allows heads-up; otherwise
            // headsUpView is ignored.
            builder.setCustomHeadsUpContentView(headsUpView)
        }
        // 静音通知。
        MiscUtils2.silenceNotification(builder, pushExtras, context)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // Priority matters on versions before Android 8, where the maximum lets the notification
        // pop up; later versions take this from the channel.
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
    }
}
