/*
 * Adapts a loaded interstitial ad to the ad notifier: the adapter reports ready once ad is set,
 * and showing renders ad through dialog, reporting an "Ad is null" error when dialog is unset.
 */
package app.core

import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd

class AppLovinInterstitialAdapter(
    val adToken: String,
    ownerController: AdLoader2,
) : AdLoadedNotifier(ownerController) {

    var ad: AppLovinAd? = null

    var dialog: AppLovinInterstitialAdDialog? = null

    override fun isReady(): Boolean {
        return this.ad != null
    }

    override fun showAd(activity: Activity) {
        val dialog = this.dialog
        if (dialog != null) {
            dialog.showAndRender(this.ad)
        } else {
            ExecutorFactory.reportError(this, AdError2.create(this, "Ad is null"))
        }
    }

    val adListener = AppLovinAdListener(this, 1)
}
