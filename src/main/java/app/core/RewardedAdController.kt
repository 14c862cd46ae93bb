/*
 * Wraps a rewarded AppLovin interstitial for the base controller. Readiness comes straight from
 * the SDK object, and showing the ad passes this controller's display, reward and dismiss
 * listeners.
 */
package app.core

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial

class RewardedAdController(ownerController: ApplovinController) : BaseAdController(ownerController) {
    val incentivizedAd: AppLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(context)
    val adLoadListener = AdLoadListener(this, 3)
    val displayListener = AppTasks(this, 5)
    val rewardListener = MixedHelper(this, 6)
    val dismissListener = PaidEventHandler(this, 11)

    override fun isAdReady(): Boolean = incentivizedAd.isAdReadyToDisplay

    override fun showAd(activity: Activity) {
        val ctx = context
        incentivizedAd.show(ctx, null, displayListener, rewardListener, dismissListener)
    }
}
