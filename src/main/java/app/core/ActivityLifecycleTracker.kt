/*
 * Keeps app-wide lifecycle state in companion fields that all callbacks share. Created and
 * destroyed maintain the activity stack and a live count. Started and stopped maintain a started
 * count: its step to 1 marks a return to foreground and its drop to 0 marks leaving it. The
 * foreground edge refreshes the notification switch and announces the FOREGROUND scene. The
 * background edge may post an event, announce BACKGROUND, schedule a recall push and flush the
 * stream read count.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import androidx.work.Data
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.work.PushNewerRecallWork
import java.util.LinkedList
import kotlinx.coroutines.launch
import app.core.SharedEventBus as EventBus

class ActivityLifecycleTracker : SimpleActivityLifecycleCallbacks() {

    companion object {
        /**
         * Created minus destroyed activities, skipping ignored components and SplashActivity with
         * the same test on both sides so the count stays balanced.
         */
        var aliveActivityCount = 0
        /**
         * Started minus stopped activities, leaving out ScreenMorningActivity on both sides so
         * showing it never changes the foreground state.
         */
        var startedActivityCount = 0
        var inBackground = true
        var wasBackgrounded = false
        var doNotSend = true
        /**
         * Holds activities in creation order; a destroyed one is removed wherever it sits, not
         * only from the end.
         */
        val activityStack = LinkedList<Activity>()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LoggerHolder.logger.debug("onActivityCreated: $activity")
        activityStack.add(activity)
        val cn = activity.componentName
        if (!LifecycleChecks.isIgnoredComponent(cn) && activity !is SplashActivity) {
            ++aliveActivityCount
            // With firstReadTime above zero, creating MainActivity cancels notification 6; at or
            // below zero the background path schedules the recall push instead.
            if (AppContainer2.getCache().firstReadTime > 0) {
                if (activity is MainActivity) {
                    FullScreenPushHelper.cancelNotification(6)
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        LoggerHolder.logger.debug("onActivityDestroyed: $activity")
        activityStack.remove(activity)
        val cn = activity.componentName
        if (!LifecycleChecks.isIgnoredComponent(cn) && activity !is SplashActivity) {
            --aliveActivityCount
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Recomputed only while true. It stays true across the splash, region, location, privacy,
        // first-login and ignored screens. The first other screen to resume clears it, and it
        // stays false until the next background flush sets it again.
        if (doNotSend) {
            doNotSend = activity is SplashActivity || activity is RegionAndLanguageActivity || activity is NewGuideLocationActivity
                    || activity is NewPrivacyActivity || activity is FirstLoginActivity || LifecycleChecks.isIgnoredComponent(activity.componentName)
        }
        LoggerHolder.logger.debug("onActivityResumed doNotSend is $doNotSend")
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is ScreenMorningActivity) {
            ++startedActivityCount
        }
        LoggerHolder.logger.debug(" onActivityStarted: ${activity.componentName.className} $startedActivityCount")
        if (startedActivityCount == 1) {
            NotificationPermissionTracker.updateNotificationSwitchState(activity)
            AppContainer2.featureFlags.value.hasReported = false

            wasBackgrounded = false
            inBackground = false
            PushManager.notifyScene(null, PushMode.FOREGROUND)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is ScreenMorningActivity) {
            --startedActivityCount
        }
        LoggerHolder.logger.debug("onActivityStopped: ${activity.componentName.className} $startedActivityCount")
        if (startedActivityCount == 0) {
            // With the screen off, the count still reaches 0 but the background event, scene and
            // recall push are skipped; the background time and read-count flush below still run.
            if (activity.isScreenInteractive) {
                inBackground = true
                EventBus.get(AppBackgroundEvent::class.java).post(AppBackgroundEvent())

                // A missing intent or extra counts as true, so only an explicit false skips the
                // BACKGROUND scene and leaves wasBackgrounded false.
                val fromRecent = activity.intent?.getBooleanExtra("fromRecent", true) ?: true
                if (fromRecent) {
                    PushManager.notifyScene(null, PushMode.BACKGROUND)
                    wasBackgrounded = true
                }

                val cache = AppContainer2.getCache()
                if (cache.firstReadTime <= 0) {
                    AppGlobals.newerRecallJob?.cancel()
                    AppGlobals.newerRecallJob = AppContainer2.appScope.launch {
                        PushManager.prepareNewerRecall()
                    }
                    // Replaces any pending recall push with one due two minutes from now
                    WorkScheduler.cancel("newer_recall_push")
                    val data = Data.Builder()
                        .putString("type", "newer_recall_push")
                        .putString("scene", "BACKGROUND")
                        .build()
                    WorkScheduler.enqueue(PushNewerRecallWork::class.java, "newer_recall_push", 120000L, data, false)
                }
            }

            AppContainer2.getCache().lastBackgroundTime = System.currentTimeMillis()
            LoggerHolder.logger.debug("onActivityStopped doNotSend is $doNotSend")
            // The item ids gathered by the scroll listener are logged as a count and cleared, so
            // each count covers one foreground stretch.
            if (!doNotSend) {
                val shownIds = AnalyticsEvents.shownIds
                AppContainer2.getAnalytics()
                    .logEvent("stream_read_count", "count" to shownIds.size.toString())
                shownIds.clear()
                doNotSend = true
            }
        }
    }
}
