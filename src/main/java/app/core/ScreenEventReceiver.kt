/*
 * Reacts to screen and unlock broadcasts by updating AppContainer.lastLoginTime, widgets,
 * analytics and PushManager scenes. Screen off clears the login time. Unlock stamps it with
 * elapsed realtime and reports a foreground or background scene according to
 * ActivityLifecycleTracker. Screen on reports a locked scene only while the keyguard is up. Home
 * and recents presses arrive as close-system-dialogs broadcasts and are reported at most once per
 * second.
 */
package app.core

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock

class ScreenEventReceiver : BroadcastReceiver() {

    companion object {
        private const val HOME_CLICK_THRESHOLD = 1000L
    }

    /**
     * Elapsed realtime of the last reported press. Starting at 0 lets the first press through once
     * the device has been up for more than one second.
     */
    var lastHomeClickTime = 0L

    private fun isKeyguardLocked2(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    private fun onScreenTurnedOn(context: Context) {
        LoggerHolder.logger.tag("devlog").d("screen on")
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                // Reset here and set again only on ACTION_USER_PRESENT.
                AppContainer.lastLoginTime = 0L

                PushManager.notifyScene(null, PushMode.SCREEN_OFF)
            }
            Intent.ACTION_SCREEN_ON -> {
                if (isKeyguardLocked2(context)) {
                    PushManager.notifyScene(null, PushMode.LOCKED_SCREEN_ON)
                }
                onScreenTurnedOn(context)
            }
            Intent.ACTION_USER_PRESENT -> {
                AppContainer.lastLoginTime = SystemClock.elapsedRealtime()
                val logger = LoggerHolder.logger
                logger.tag("devlog")
                logger.d("get unlock")
                NewsWidgetHelper.updateAllWidgets(true, true)

                if (ActivityLifecycleTracker.inBackground) {
                    AppContainer.analytics.trackEvent("device_unlock", "scene" to "BACKGROUND_UNLOCK")
                    PushManager.notifyScene(null, PushMode.BACKGROUND_UNLOCK)
                } else {
                    AppContainer.analytics.trackEvent("device_unlock", "scene" to "FOREGROUND_UNLOCK")
                    PushManager.notifyScene(null, PushMode.FOREGROUND_UNLOCK)
                }
            }
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                val reason = intent.getStringExtra("reason")

                val currentClickTime = SystemClock.elapsedRealtime()
                // Any other reason, or a missing extra, is ignored.
                if (reason == "homekey" ||
                    reason == "recentapps") {

                    // The gap must be strictly more than 1000 ms. For example, presses at 5000 and
                    // 5800 produce one report, and a third press at 6001 reports again.
                    if (currentClickTime > lastHomeClickTime + HOME_CLICK_THRESHOLD) {
                        lastHomeClickTime = currentClickTime
                        AppContainer.analytics.logEvent("home_key_click")
                        PushManager.notifyScene(null, PushMode.HOME_KEY_CLICK)
                    }
                }

            }
        }


    }

}

/** The screen receiver App registers at start (stage 9). */
typealias ScreenStateReceiver = ScreenEventReceiver
