/*
 * Wraps an InMobi native ad in the interstitial holder. Construction parses the placement id and
 * either reports a load error to the listener or creates the ad. Release destroys the ad before
 * calling onReleased. No view or binder is supplied.
 */
package app.core

import android.view.View
import com.inmobi.ads.InMobiNative

class InMobiNativeController(ownerAdController: AdRequestLoader) : InterstitialAdHolder(ownerAdController) {
    private val adapter = AppStorage(mOwnerController)
    private var nativeAd:InMobiNative? = null

    init {
        AdLogger.logDebug("InMobi_Native: initAd")
        AdLogger.logInfo("InMobi_Native: placementId = $requestSdkPlacementId")
        val placementId = MiscUtils2.parseLongOrZero(requestSdkPlacementId)
        // With a zero id no ad is created, so nativeAd stays null and release has nothing to
        // destroy.
        if (placementId == 0L) {
            mListener.homeScreenLoaded(this, AdError2.create(this, "InMobi Sdk not Initialized"))

        } else {
            nativeAd = InMobiNative(appContext,placementId ,NativeAdListener2(this))
        }
    }

    override fun release() {
        nativeAd?.destroy()
        onReleased()
    }

    override fun createView(): View? {
        return null
    }

    override fun bindView(view: View): NativeViewBinder? {
        return null
    }
}
