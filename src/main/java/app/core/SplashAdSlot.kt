/*
 * Picks the splash ad placement once, at construction, from the gn_noti_open_ad remote value, and
 * waits to show the ad until the ad SDK reports it is initialized.
 */
package app.core

import android.app.Activity
import com.elteren.news.radar.ui.splash.SplashActivity

/**
 * 启动页广告点位：远程开关 gn_noti_open_ad 为 true 时使用 placement 27788，否则使用 27644。
 */
class SplashAdSlot : AdBase() {

    override val placementId: String
    override val adType: AdPlacementType = AdPlacementType.SamePlacement

    init {
        // 决策：基于远程开关确定 placement
        var remoteOn = false
        val value = ConfigReader.getValue("getInstance(...)", "gn_noti_open_ad")
        // A source of 0, or a value that fails to parse as a boolean, leaves remoteOn false and
        // gives 27644.
        if (value.source != 0) {
            try {
                remoteOn = value.asBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        placementId = if (remoteOn) "27788" else "27644"
    }

    override fun showAd(context: Activity) {
        if (AdSdkInitializer.initialized) {
            super.showAd(context)
            return
        }
        val activity = context as SplashActivity
        // SDK 初始化完成后再展示
        AdSdkInitializer.doOnInitialized {
            super.showAd(activity)
        }
    }
}
