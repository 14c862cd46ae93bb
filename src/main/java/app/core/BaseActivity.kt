/*
 * Activity base that maps the toolbar home button to back navigation. On restart, when the
 * app-open setting is on, it clears the background and reported flags and logs a recent app_open
 * event before super.onRestart. Each resume sets the from-recent flag for this activity.
 */
package app.core

import android.view.MenuItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as FeatureConfigHolder
import app.core.AppContainer2 as AppAnalytics

abstract class BaseActivity : BaseImmersiveActivity() {
    /**
     * Final, so subclasses keep this home handling; other items go to the default.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    final override fun onRestart() {
        FeatureConfigHolder.getInstance()
        if (WeatherConfig.isAppOpenEnabled()) {
            ActivityLifecycleTracker.wasBackgrounded = false

            AppAnalytics.featureFlags.value.hasReported = false

            AppAnalytics.analytics().trackEvent(
                "app_open",
                "start_type" to "recent",
                "is_app_start" to false.toString(),
                "is_background" to "y"
            )
        }

        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setFromRecent(this, true)
    }
}
