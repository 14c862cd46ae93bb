package app.core

import android.app.Notification
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.os.PersistableBundle
import com.elteren.news.radar.push.ResidentJobService
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.push.ResidentService
import info.garlalix.news.model.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The resident notification: a foreground notification (id 1) of ResidentService, showing the
 * latest news of the resident feed with a refresh button, while the resident switch is on.
 */
object ResidentNotificationManager {
    const val NOTIFICATION_ID = 1

    const val ACTION_REFRESH = "com.elteren.news.global.br.resident_refresh"

    /** App start (stage 9): the service runs while the switch is on. */
    @JvmStatic
    fun refresh(context: Context, force: Boolean) {
        if (AppContainer2.settings.residentSwitch) {
            startOrRefresh(context, if (force) "REFRESH" else "INIT")
        }
    }

    /**
     * Starts the resident service, or refreshes it when it runs (RadarHelper.startOrRefresh's
     * steps). Nothing starts while notifications are off; a failure to start (a foreground start
     * refused in the background) shows the notification without the service and hands the start to
     * ResidentJobService through JobScheduler.
     */
    /** ResidentJobService runs once as soon as it can, and starts or refreshes the service for [scene]. */
    @JvmStatic
    fun scheduleJob(context: Context, scene: String?) {
        val job = JobInfo.Builder(ResidentJobService.jobId, ComponentName(context, ResidentJobService::class.java))
            .setExtras(PersistableBundle().apply { putString("scene", scene) })
            .setOverrideDeadline(0)
            .build()
        context.getSystemService(JobScheduler::class.java).schedule(job)
    }

    @JvmStatic
    fun startOrRefresh(context: Context, scene: String?) {
        val service = ResidentService.instance?.get()
        if (service != null) {
            service.onStartCommand(Intent().putExtra("scene", scene), 0, 0)
            return
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return
        try {
            AppContainer2.analytics.trackEvent("push_resident_pre_start")
            val intent = Intent(context, ResidentService::class.java).putExtra("scene", scene)
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            AppContainer2.analytics.trackEvent("push_resident_start_error")
            show(context, null, null, scene)
            scheduleJob(context, scene)
        }
    }

    /** ResidentJobService's name for startOrRefresh. */
    @JvmStatic
    fun startOrRefreshResidentService(context: Context, scene: String?) = startOrRefresh(context, scene)

    /**
     * Shows the notification: in the foreground of the service when [context] is one. Without a
     * news it shows the tips text.
     */
    @JvmStatic
    fun show(context: Context, news: News?, image: Bitmap?, scene: String?) {
        val notification = build(context, news, image)
        if (context is Service) {
            ServiceCompat.startForeground(context, NOTIFICATION_ID, notification, 0)
        } else {
            try {
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    fun build(context: Context, news: News?, image: Bitmap?): Notification {
        NotificationChannels.createAll(context)
        val views = RemoteViews(context.packageName, R.layout._notification_resident_news)
        views.setTextViewText(R.id.resident_title_tv, news?.title ?: "")
        views.setViewVisibility(R.id.resident_tips_tv, if (news == null) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.resident_progressbar, View.GONE)
        if (image != null) views.setImageViewBitmap(R.id.resident_image_iv, image)
        views.setViewVisibility(R.id.resident_image_iv, if (image != null) View.VISIBLE else View.GONE)
        val flags = (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        val refresh = PendingIntent.getBroadcast(context, NOTIFICATION_ID, Intent(ACTION_REFRESH).setPackage(context.packageName), flags)
        views.setOnClickPendingIntent(R.id.resident_refresh_iv, refresh)
        val open = if (news != null) {
            context.jump(LoginSource.RESIDENT_NEWS_PUSH, news, NOTIFICATION_ID, "resident_news_push", "area", null, PushMode.REFRESH.name)
        } else {
            context.startActivityIntent(LoginSource.RESIDENT_NEWS_PUSH)
        }
        views.setOnClickPendingIntent(R.id.resident_news_layout, PendingIntent.getActivity(context, NOTIFICATION_ID, open, flags))
        return NotificationCompat.Builder(context, PushManager.getSoundType("resident_news_push", false))
            .setSmallIcon(NotificationIcons.smallIcon())
            .setCustomContentView(views)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }
}

/** The resident notification as the services show it. */
object AbstractChainVerifier {
    @JvmStatic
    fun verify(context: Context, news: News?, image: Bitmap?, scene: String?) =
        ResidentNotificationManager.show(context, news, image, scene)
}

typealias NotificationPresenter = AbstractChainVerifier

/** The service's refresh: the next news of the resident feed in its notification. */
suspend fun ResidentStartWork(scene: String?, service: ResidentService) {
    val config = RemoteConfigs.getPushRemoteConfig().residentPush
    val news = AppContainer2.getNewsRepository()
        .loadNewsFeed(FeedMode.RESIDENT, config.requestFre * 60_000L, config.count, config.requestFre, null)
    AbstractChainVerifier.verify(service, news, null, scene)
}

/** ServiceCompat.stopForeground (2: detach the notification). */
object ServiceLifecycle {
    @JvmStatic
    fun onServiceDestroyed(service: Service, flags: Int) = ServiceCompat.stopForeground(service, flags)
}

/** The switch's and the channels' name for startOrRefresh. */
fun Context.startOrRefreshResidentService(scene: String?) = ResidentNotificationManager.startOrRefresh(this, scene)

/** launch, in the form the resident service calls it. */
fun CoroutineScope.produceChannelScope(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
