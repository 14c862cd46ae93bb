/*
 * Overrides m so that, after the superclass handles the call, each trigger is also recorded: mode
 * 0 builds an analytics bundle sent as lib_ad_call_return, and any other mode writes a one-line
 * text entry through AdLogger. The mode is fixed at construction.
 */
package app.core

import android.os.Bundle
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk

class AdTriggerLogger(listener: AdEventListener?, val mode: Int) :
    com.facebook.shimmer.b(listener, 6) {

    override fun m(placementId: String, scene: String, ad: ShowableAd?) {
        when (mode) {
            0 -> {
                super.m(placementId, scene, ad)

                val ctx = GlobalConfig.getInstance().globalContext
                val bundle = Bundle()
                val version = AppStatus.getVersionName()

                bundle.putIfNotEmpty("version", version)
                bundle.putIfNotEmpty("app_id", AmberAdSdk.getInstance().appID)
                bundle.putIfNotEmpty("unit_id", placementId)

                // An empty scene falls back to the placement id, so a call with scene "" and
                // placement "p1" reports scene p1.
                val safeScene = if (!TextUtils.isEmpty(scene)) scene else placementId
                bundle.putIfNotEmpty("scene", safeScene)
                bundle.putIfNotEmpty("page", AppStatus.getCurrentPage())
                bundle.putIfNotEmpty("net", DrawableLoader.getNetworkType(ctx))
                bundle.putIfNotEmpty("net_available_1", DrawableLoader.isNetworkAvailable(ctx, 1).toString())
                bundle.putIfNotEmpty("net_available_2", DrawableLoader.isNetworkAvailable(ctx, 2).toString())
                // Reported as the string false when no ad is passed.
                bundle.putIfNotEmpty("is_loaded", (ad != null && ad.isLoaded()).toString())

                if (ad != null) {
                    // A non-null ad must be both a ConfiguredAd and an AdItem; otherwise these
                    // casts throw ClassCastException before the event is logged.
                    val configuredAd = ad as ConfiguredAd
                    bundle.putIfNotEmpty("id", (ad as AdItem).getAdInfo().id)
                    val config = configuredAd.adConfig
                    bundle.putIfNotEmpty("conf_id", config.confId)
                    bundle.putIfNotEmpty("ad_type", config.adType.toString())
                    bundle.putIfNotEmpty("load_method", config.loadMethod)
                }

                AnalyticsTracker.logEvent(bundle, "lib_ad_call_return")
            }

            else -> {
                super.m(placementId, scene, ad)

                // Unlike mode 0, this line carries the ad's toString and the raw scene, even when
                // the scene is empty.
                val logInfo =
                    "AdLifecycleLog:out: ==> onTrigger # placementId:$placementId,scene:$scene,ad:$ad"
                AdLogger.logConfig(logInfo, null)
            }
        }
    }
}
