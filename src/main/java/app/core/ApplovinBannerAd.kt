/*
 * Builds an AppLovin MAX banner for the owning controller's ad unit inside a FrameLayout and wires
 * a BannerAdListener to it. When the controller reports an adjusted eCPM, that value is passed to
 * the banner as an extra parameter and logged. destroy tears the view down before releasing the
 * base state.
 */
package app.core

import android.view.Gravity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

class ApplovinBannerAd(ownerController: ApplovinController) : BannerAdBase(ownerController), BannerAd {

    val container = FrameLayout(context)
    val adView2 = MaxAdView(
        activity,
        MaxAdFormat.BANNER,
        (owner as AbstractAdAdapter<*>).config.adUnitId
    )

    init {
        // The banner is full width and 50 dp tall, converted to pixels, and centred in the
        // container.
        adView2.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            AppLovinSdkUtils.dpToPx(context, 50),
            Gravity.CENTER
        )
        container.addView(adView2)
        adView2.setListener(BannerAdListener(this))
        (owner as ApplovinController).getAdjustedEcpm()?.let {
            val ecpm = it.toDouble()
            adView2.setExtraParameter("jC7Fp", ecpm.toString())
            AdLogger.logConfig("ApplovinDynamicBid---> BannerAd set eCPM: %f".format(ecpm), null)
        }
    }

    override fun getAdTrackListener(): AdTrackListener = mAdTrackListener

    override fun destroy() {
        adView2.destroy()
        release()
    }
}
