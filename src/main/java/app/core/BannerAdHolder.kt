/*
 * Holds one banner ad view from either the AppLovin or the Avazu SDK, chosen by which constructor
 * runs. Each constructor records the SDK in kind, builds the banner into bannerView and attaches
 * listener adapters that call back into this holder. Later, destroy uses kind to cast bannerView
 * to the right SDK type, destroys it and then calls terminate.
 */
package app.core

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdkUtils
import com.lanbelor.ads.avazusdk.banner.AdSize
import com.lanbelor.ads.avazusdk.banner.AdView

/**
 * kind decides which cast in destroy is valid, so each constructor must set it.
 */
class BannerAdHolder : BannerAdBase {
    // 0: Avazu banner, 1: AppLovin banner
    val kind: Int

    // Container view for the AppLovin banner, or the log tag for the Avazu banner
    val adView: Any

    /**
     * Set by both constructors; destroy needs it non-null for the AppLovin kind, because that
     * branch casts without a null check.
     */
    var bannerView: ViewGroup? = null

    constructor(ownerController: ApplovinController) : super(ownerController) {
        kind = 1
        adView = FrameLayout(context)
        val appLovinAdView = AppLovinAdView(AppLovinAdSize.BANNER, context)
        bannerView = appLovinAdView
        // Height is 50 dp converted to pixels, so the banner keeps one physical height on every
        // screen density.
        val p = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, AppLovinSdkUtils.dpToPx(context, 50))
        p.gravity = Gravity.CENTER

        appLovinAdView.setLayoutParams(p)

        (adView as ViewGroup).addView(appLovinAdView)

        appLovinAdView.setAdLoadListener(LoadListenerAdapter(this, 0))
        appLovinAdView.setAdClickListener(EventListenerAdapter(this, 6))
    }

    constructor(controller: BannerController) : super(controller) {
        kind = 0
        val tag = BannerAdHolder::class.java.simpleName
        adView = tag
        val sdkAppId = this.sdkAppId
        val sdkPlacementId = this.sdkPlacementId
        AdLogger.logDebug(
            tag + "initAd==>AmberAppId " + amberAppId + " AmberAdUnitId " + amberAdUnitId +
                " SdkAppId " + sdkAppId + " SdkPlacementId " + sdkPlacementId
        )
        val size = AdSize.BANNER_HEIGHT_50
        val view = bannerView as AdView?
        if (view != null) {
            view.destroy()
            bannerView = null
        }
        val newView = AdView(context, sdkAppId, sdkPlacementId, size)
        bannerView = newView
        newView.setAdListener(AdListenerAdapter(this, 6))
    }

    override fun destroy() {
        when (kind) {
            0 -> {
                // The Avazu view is cast as nullable, so a missing view is skipped, but terminate
                // still runs.
                val view = bannerView as AdView?
                view?.destroy()
                terminate()
            }
            else -> {
                (bannerView as AppLovinAdView).destroy()
                terminate()
            }
        }
    }
}
