/*
 * Adapts a MaxRewardedAd to the ad lifecycle interfaces. rewardedAd must be assigned before
 * isReady, showAd or destroyAd, since each dereferences it with !!.
 */
package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd

class RewardedAdWrapper2(context: AdContext) : AdLifecycle(context), AdLoadable {
    var rewardedAd: MaxRewardedAd? = null
    override fun isReady(): Boolean {
        return rewardedAd!!.isReady
    }

    override fun getAdTrackListener(): AdCallbacks = mAdTrackListener

    override fun destroyAd() {
        rewardedAd!!.destroy()
        // After the ad is destroyed, the base lifecycle state is reset.
        resetState()
    }

    override fun showAd(activity: Activity) {
        rewardedAd!!.showAd(activity)
    }
}
