package app.core

import androidx.core.app.NotificationManagerCompat
import info.garlalix.news.model.News

/*
 * What the splash's launch handler (NewsLaunchHandler.handleLaunchIntent) does with a push that
 * was clicked: the notification goes, the push leaves the pending queue and its record, and the
 * click is reported.
 */

/** The push side's scenes under the name the launch handler uses for a push's action. */
typealias PushAction = PushMode

object PushNotificationManager {
    @JvmStatic
    fun cancelNotification(pushId: Int, pushType: String) {
        NotificationManagerCompat.from(AppContainer2.getApplication()).cancel(pushId)
    }

    /** A clicked push is no longer counted among the channel's shown pushes. */
    @JvmStatic
    fun markPushClicked(pushId: Int, pushType: String) = PushManager.removeEntryById(pushId, pushType)

    /** The channel runs again for the action (a clicked resident push refreshes itself). */
    @JvmStatic
    fun recordAction(pushType: String, action: PushAction) = PushManager.notifyScene(pushType, action)
}

/** The pushes waiting to be shown. */
object PushQueue {
    val pending: MutableList<PushWorkEntity?>
        get() = PushManager.pendingWorks

    @JvmStatic
    fun remove(pushId: Int) = PushManager.removePushById(pushId, "")
}

/** A pending push that can no longer be shown: none, or past its delay. */
fun PushWorkEntity?.isExpired(): Boolean =
    this == null || android.os.SystemClock.elapsedRealtime() > createAt + delayTime

object PushReporter {
    /** A push click: its channel, where it opened ([target]), the news and the click's details. */
    @JvmStatic
    fun reportPushClick(
        pushType: String,
        from: String,
        news: News?,
        ifMax: String?,
        target: String? = null,
        clickArea: String? = null,
        isFsi: Boolean = false,
        shortId: Long = 0L,
        scene: String? = null,
    ) {
        val params = arrayListOf("channel" to pushType, "from" to from, "is_fsi" to isFsi.toString())
        if (target != null) params.add("target" to target)
        if (news != null) params.add("news_id" to news.id.toString())
        if (ifMax != null) params.add("if_max" to ifMax)
        if (clickArea != null) params.add("click_area" to clickArea)
        if (shortId > 0) params.add("short_id" to shortId.toString())
        if (scene != null) params.add("scene" to scene)
        AppContainer2.analytics.trackEvent("push_click", *params.toTypedArray())
    }
}

object AppStatus {
    /** The main screen is among the live activities. */
    @JvmStatic
    fun isMainActivityAlive(): Boolean =
        ActivityLifecycleTracker.activityStack.any { it.javaClass.name == Navigator.MAIN_ACTIVITY }
}
