package app.core

import com.lanbelor.ads.utils.TopValueChecker

/*
 * A Facebook bid as RunnableAdapter kind 27 hands it to its step (BiddingAdController, the
 * FacebookBiddingAd of this build), and what that kind reads of the step and its manager.
 */

/** A bid: its id, its payload and its price (hundredths of the step's eCPM). */
class FacebookBid(@JvmField val bidId: String?, @JvmField val payload: String?, @JvmField val price: Double)

/** Told of a step's bid value before the step loads with it. */
fun interface BidListener {
    fun onBidValue(ad: BiddingAdController)
}

/** The manager's top-value check (its statsTracker), as its steps reach it through their config. */
val AdController.topValueFilter: TopValueChecker
    get() = (this as AdManager).statsTracker

/** The key of the step's first-bid record: its config id, as BiddingAnalytics keys the same record. */
val BiddingAdController.adIndex: String?
    get() = adConfig.configId
