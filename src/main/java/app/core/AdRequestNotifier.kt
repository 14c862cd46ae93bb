package app.core


class AdRequestNotifier(val controller: AdLoader2) {
    var notified = false
    val adController = controller as? BiddingAdController

    fun notifyRequested(adUnit: String) {
        // Only the first notify call of either kind acts. The flag is set before the cast check,
        // so a controller that is not a BiddingAdController is also marked and returns without
        // logging.
        if (notified) return
        notified = true
        adController ?: return
        // The biddingFailed flag keeps a bid from being loaded, or an error dispatched, more than
        // once.
        if (!adController.biddingFailed) {
            adController.biddingFailed = true
            adController.winningBid?.let {
                adController.loadWithBid(it)
            }
        }
        // The controller must also be an AdItem, or this cast throws.
        AdLogger.log("${(controller as AdItem).tag} NotifyRequestAdCreative:$adUnit")
    }

    fun notifyNotRequested(adUnit: String) {
        if (notified) return
        notified = true
        adController ?: return
        if (!adController.biddingFailed) {
            adController.biddingFailed = true
            adController.errorDispatcher.dispatchError(
                adController,
                AdError2.create(adController, "Be notified do not request ad creative")
            )
        }
        AdLogger.log("${(controller as AdItem).tag} NotifyNotRequestAdCreative:$adUnit")
    }
}
