/*
 * Wraps an AppLovin MAX native ad loader in the InterstitialAdHolder base. Construction builds a
 * MaxNativeAdLoader for placementId, and its load and revenue callbacks point back at this holder.
 * If the controller has an adjusted eCPM, it is set on the loader as an extra parameter before any
 * load. Rendering goes through adHandler.ownerAd, so it uses the loader and nativeAd of whichever
 * holder the binder points at. destroyAd releases nativeAd through the same loader.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class ApplovinNativeAd(controller: ApplovinController) : InterstitialAdHolder(controller) {

    init {
        // The native ad config has to supply a view binder.
        val viewBinder: Any = mNativeAdConfig.viewBinder
    }

    val adHandler = NativeAdBinder(controller, this)

    val loader = run {
        AdLogger.logInfo("AppLovinNativeAd==> init ad")
        AdLogger.logInfo("AppLovinNativeAd==>placementId = $placementId")
        MaxNativeAdLoader(placementId, appContext).apply {
            val controller = adController as ApplovinController
            setNativeAdListener(NativeAdLoadListener(this@ApplovinNativeAd))
            setRevenueListener(IndexedAdCallback(this@ApplovinNativeAd, 9))
            // Skipped when adjustedEcpm is null, so the loader then gets no extra parameter;
            // otherwise the value is sent as a Double string, e.g. an eCPM of 2 becomes "2.0".
            controller.adjustedEcpm?.let { ecpm ->
                setExtraParameter("jC7Fp", ecpm.toDouble().toString())
                AdLogger.logConfig("ApplovinDynamicBid---> Native set eCPM: %f".format(ecpm.toDouble()), null)
            }
        }
    }

    /**
     * Stays null until assigned elsewhere; destroyAd and renderAdView pass it to the loader as
     * they find it.
     */
    var nativeAd: MaxAd? = null

    override fun destroyAd() {
        loader?.destroy(nativeAd)
    }

    override fun createAdView(): View {
        val context: Context = appContext
        AdLogger.logDebug("AppLovinAdRender==>createAdView")
        LayoutInflater.from(context)
        throw NullPointerException()
    }
    override fun renderAdView(adView: View): NativeViewBinder? {
        val owner = adHandler.ownerAd
        owner.loader?.render(adView as? MaxNativeAdView, owner.nativeAd)
        return null
    }
}
