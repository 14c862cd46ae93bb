/*
 * Loads a bidding ad after checking the placement id, the activity and the unit type, then puts a
 * BidLoadTask on a shared request queue. Each failed check reports through
 * listener.onAdFailedToLoad and returns. notifyWin reports the stored bid as the winner through
 * the stored bidder, at most once per instance, and only when bidder, auctionId and bid are all
 * non-null. addCallback only collects handlers in pendingCallbacks, and reportBid and notifyLoss
 * have empty bodies.
 */
package app.core

import android.text.TextUtils
import com.applovin.biddingkit.applovin.AppLovinBidder
import com.applovin.biddingkit.gen.Bid
import com.lanbelor.ads.AmberAdSdk

class AppLovinBiddingAd(adManager: AdManager2, adConfig: AdConfig) : BaseAdController(adManager, adConfig), AdControllerCallbacks {

    /**
     * Bidder.
     */
    var bidder: AppLovinBidder? = null

    var auctionId: String? = null

    var bid: Bid? = null

    /**
     * Set on the first notifyWin call, before the null checks, so a call skipped for missing data
     * is not retried by a later call.
     */
    var winNotified = false

    var pendingCallbacks: ArrayList<BiddingSuccessHandler> = ArrayList()

    override fun loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.logWarning(AdTypeNames.nameOf(adType) + " " + MiscUtils2.platformName(platformId) + " placementId is null.")
            listener.onAdFailedToLoad(this, AdError2.create(this, "placementId is null"))
            return
        }
        if (activityHolder.getActivity() == null) {
            listener.onAdFailedToLoad(this, AdError2.create(this, "activity is null"))
            return
        }

        // Only the unit type in the list built from 3 passes; any other value fails the load, with
        // that value in the message.
        if (!ListUtils.singleton(3).contains(adManager.unitType)) {
            listener.onAdFailedToLoad(this, AdError2.create(this, "Don't support AdTypeId:" + adManager.unitType + "."))
            return
        }
        val loadAdCallback = AppTasks(this, 4)
        // The `as` cast throws if the registry entry under 50027 is missing or has another type.
        val platform =
            AmberAdSdk.getInstance().adPlatformCreators[50027] as AppLovinAdPlatformCreator

        val loadTask = BidLoadTask(loadAdCallback, this, 0)
        // The enqueue runs while holding this creator's lock, so loads started from several
        // threads add to the queue one at a time.
        synchronized(platform) {
            AppLovinAdPlatformCreator.requestQueue.enqueue(loadTask)
        }
    }

    override fun addCallback(pc: BiddingSuccessHandler) {
        pendingCallbacks.add(pc)
    }

    override fun reportBid(name: String?, value: Double, otherName: String?, otherValue: Double) {
    }

    override fun notifyWin() {
        if (winNotified) {
            return
        }
        winNotified = true

        // Reading auctionId once into a local keeps the null check and the notifyDisplayWinner
        // call on the same value.
        val currentAuctionId: String? = auctionId
        if (currentAuctionId == null || bid == null || bidder == null) {
            return
        }
        val price = bid!!.price
        val bidderName = bid!!.bidderName
        val winningBid = WaterfallBidEntry().apply {
            this.bid = this@AppLovinBiddingAd.bid
            this.cpmCents = price
            this.entryName = bidderName
        }

        bidder!!.notifyDisplayWinner(null, winningBid, currentAuctionId)
    }

    override fun notifyLoss() {
    }
}
