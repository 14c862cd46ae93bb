/*
 * Listens for the close-system-dialogs broadcast and acts only when its reason is homekey,
 * recentapps or fs_gesture. At most once per second it does one of two things: if
 * ActivityLifecycleTracker reports the app in background, it notifies PushManager with
 * HOME_KEY_CLICK; otherwise it logs an app_quit event describing the current activity, and for
 * home or gesture exits from the main or summary screen it records an FSI page click. After that,
 * each matching broadcast hands the tracked activity stack and ActivityAction(21) to
 * forEachActivity. The throttle time lives in the instance, so it only spans broadcasts delivered
 * to the same receiver object.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.core.LoggerHolder.logger
import app.core.Analytics2 as EventLogger
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity

class HomeKeyReceiver : BroadcastReceiver() {
    /**
     * Elapsed realtime of the last handled event; starting at 0 lets the first broadcast pass once
     * the device has been up more than a second.
     */
    private var lastEventTime = 0L
    private var hasReported = false

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            val reason = intent.getStringExtra("reason")
            if (reason != null && (reason == "homekey" || reason == "recentapps" || reason == "fs_gesture")) {
                // Throttle: with events at 5000 and 5600 ms, only the first is handled. A third at
                // 6100 ms passes, because it is compared with 5000, the last handled time, and
                // 6100 - 5000 > 1000.
                if (SystemClock.elapsedRealtime() - lastEventTime > 1000) {
                    lastEventTime = SystemClock.elapsedRealtime()
                    // A background app only notifies PushManager; the app_quit event below is
                    // logged only while the app is in the foreground.
                    if (ActivityLifecycleTracker.inBackground) {
                        logger.log("onReceive: out app")
                        PushManager.notifyScene(null, PushMode.HOME_KEY_CLICK)
                    } else {
                        logger.log("onReceive: in app")
                        val currentActivity = LifecycleChecks.currentActivity()
                        // The unit id is reported only when LifecycleChecks accepts the current
                        // activity's component name.
                        val unId = if (LifecycleChecks.componentName(currentActivity?.componentName)) {
                            AdUnitHolder.unitId
                        } else {
                            null
                        }
                        // "first" while a blocking screen is still in front, otherwise the splash route if any
                        val loadingFrom: String? = when {
                            currentActivity is NewPrivacyActivity &&
                                    currentActivity.binding.progressBar.visibility == View.VISIBLE -> "first"
                            currentActivity is RegionAndLanguageActivity &&
                                    currentActivity.loadingDialog.isShowing -> "first"
                            currentActivity is NewGuideLocationActivity &&
                                    currentActivity.dialog.isShowing -> "first"
                            currentActivity is SplashActivity && currentActivity.hasResumed -> currentActivity.pendingRoute
                            else -> null
                        }
                        val pageName = currentActivity?.javaClass?.simpleName
                        // type is always present; page, unit_id and loading_from are passed to
                        // addEventParam only when they are non-null.
                        val params = arrayListOf<Pair<String, String>>("type" to reason)
                        if (pageName != null) {
                            addEventParam("page", pageName, params)
                        }
                        if (unId != null) {
                            addEventParam("unit_id", unId, params)
                        }
                        if (loadingFrom != null) {
                            addEventParam("loading_from", loadingFrom, params)
                        }
                        EventLogger.getInstance().logEvent("app_quit", *params.toTypedArray())
                        // The FSI click is tracked for home and gesture exits only, not for recent
                        // apps; the cast assumes both screens are BaseNewsActivity.
                        if ((reason == "homekey" || reason == "fs_gesture") &&
                            (currentActivity is MainActivity || currentActivity is SummaryActivity)) {
                            val newsActivity = currentActivity as BaseNewsActivity
                            // If no view has AccessFsiView.TAG, or the view is of another type,
                            // nothing is tracked; a null from is sent as an empty string.
                            val fsiView = newsActivity.window?.decorView?.findViewWithTag<View>(AccessFsiView.TAG) as? AccessFsiView
                            fsiView?.run {
                                NotificationPermissionTracker.trackFsiApplyPageClick(this@run.from ?: "", "home")
                            }
                        }
                    }
                }
                hasReported = true
                // Runs for every matching broadcast, including the ones the throttle skipped.
                forEachActivity(ActivityLifecycleTracker.activityStack, ActivityAction(21))
            }
        }
    }
}
