/*
 * After a 50 ms pause, records an "app_open" analytics event for a return from the background,
 * unless the activity is a SplashActivity that has just received a new intent. On that reported
 * path it also clears the backgrounded flag and the feature flags' hasReported. The class wraps
 * the call as a suspend block bound to one activity and flag.
 */
package app.core

import app.core.ActivityLifecycleTracker.Companion.wasBackgrounded
import com.elteren.news.radar.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun appOpenTrackingJob(
    context: BaseNewsActivity,
    fromBackground : Boolean
) {
    delay(50)

    if (!(context is SplashActivity && context.newIntentReceived)) {
        if (fromBackground) {
            wasBackgrounded = false

            val featureFlags = AppContainer2.featureFlags.value
            featureFlags.hasReported = false

            AppContainer2.analytics.trackEvent(
                "app_open",
                "start_type" to "recent", "is_app_start" to false.toString(), "is_background" to "y"
            )
        }
    }

    // This runs on every path, so a new intent suppresses only the next event.
    context.newIntentReceived = false
}

/** The job as BaseNewsActivity.onRestart launches it: [appOpenTrackingJob] for the activity. */
class AppOpenTrackingJob(
    val context: BaseNewsActivity,
    val fromBackground: Boolean,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = appOpenTrackingJob(context, fromBackground)
}
