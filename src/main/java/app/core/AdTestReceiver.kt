package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.AmberAdSdk

/**
 * The ad SDK's receiver of the test broadcasts (AppEventReceiver's ad mode, which the SDK's start
 * registers): "com.lanbelor.ads.test.global_configuration" switches the ad cache off or on,
 * "com.lanbelor.ads.test.show_debugger" with platform "applovin" opens AppLovin's mediation
 * debugger in test builds.
 */
class AdTestReceiver(private val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        if ("com.lanbelor.ads.test.global_configuration" == action) {
            if (intent.hasExtra("disable_ads_cache")) {
                AdCacheSettings.disabled = intent.getBooleanExtra("disable_ads_cache", false)
                AdLogger.logInfo("up0=>isDisableAdsCacheMode:" + AdCacheSettings.disabled)
            }
        } else if ("com.lanbelor.ads.test.show_debugger" == action && intent.hasExtra("platform")) {
            if (context != null && AmberAdSdk.getInstance().isTestAd) {
                if ("applovin" == intent.getStringExtra("platform")) {
                    AppLovinSdk.getInstance(context).showMediationDebugger()
                    AdLogger.logConfig("up0=> show applovin debugger", null)
                } else {
                    AdLogger.logConfig("up0=> no platform specified", null)
                }
            }
        }
    }
}

/** The test switch of the ad cache (ReusableAdCache's Flags.pending). */
object AdCacheSettings {
    @JvmField
    var disabled = false
}
