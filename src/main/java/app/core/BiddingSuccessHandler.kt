/*
 * Handles a controller whose bid succeeded, in three stages. A controller of type 50001 joins the
 * bidding pool, the pool is sorted, and the controller gets the ad unit ids and eCPMs of its
 * neighbours in that order. Then, if the controller is waiting, it moves to the succeeded list and
 * may be inserted into the sorted list by step order. Last, a success event is queued and flushed,
 * but only when the notifier is enabled, the controller is reportable and a dispatcher exists.
 */
package app.core

import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore.SortTemplate

/** Applies a successful bid: neighbour prices, sorted placement and success notification. */
class BiddingSuccessHandler(val matcher: BiddingAdMatcher) {

    fun onBiddingSuccess(controller: AdLoader2) {
        if ((controller as BaseAdController).typeId == 50001) {
            val pool = matcher.biddingControllers
            pool.add(controller)
            // The neighbours are read from this sorted copy; the pool itself keeps insertion
            // order.
            val list = pool.toMutableList().sortedWith(ControllerComparator(4))
            val currentIndex = list.indexOf(controller)
            var nextEcpm = -1.0
            var nextAdId: String? = null
            var prevAdId: String? = null
            var prevEcpm = -1.0
            // This loop runs at most once and takes the entry just before the controller. A
            // non-positive eCPM becomes -1.0, and for the first entry prevAdId stays null.
            for (i in currentIndex - 1 downTo 0) {
                val b1 = list[i]
                prevAdId = (b1 as BaseAdController).adUnitId
                val d1 = (b1 as PricedController).ecpm()
                prevEcpm = if (d1 <= 0.0) -1.0 else d1
                break
            }
            // This takes only the entry just after the controller; a non-positive eCPM leaves
            // nextEcpm at -1.0.
            for (i in currentIndex + 1 until list.size) {
                val b1 = list[i]
                nextAdId = (b1 as BaseAdController).adUnitId
                val d1 = (b1 as PricedController).ecpm()
                if (!(d1 <= 0.0)) {
                    nextEcpm = d1
                }
                break
            }
            if (controller is NeighborBidAware) {
                controller.setNeighborBids(prevAdId, prevEcpm, nextAdId, nextEcpm)
            }
        }
        val waiting = matcher.waitingControllers
        for (b in waiting) {
            if (controller == b) {
                matcher.log("Bidding success=>", b)
                matcher.succeededControllers.add(b)
                matcher.onSucceeded(b)
                // The break that follows stops iteration right after this removal.
                waiting.remove(b)
                if (matcher.needsSortedInsert((b as BaseAdController).typeId)) {
                    val sortedControllers = matcher.sortedControllers
                    val list = sortedControllers.map { inner -> SortTemplate(inner) }
                    val adapterTemplate = SortTemplate(b)
                    // An existing match gives the index directly; otherwise the template is added
                    // and its position comes from StepSorter's step order.
                    var indexOf: Int = list.indexOf(adapterTemplate)
                    if (indexOf < 0) {
                        val templates = list.toMutableList()
                        templates.add(adapterTemplate)
                        val l: List<SortTemplate> =
                            StepSorter.sortedSteps(templates).map { step -> templates.first { it.step == step } }
                        indexOf = l.indexOf(adapterTemplate)
                    }
                    sortedControllers.add(indexOf, b)
                    matcher.onSortedInsert?.run()
                }
                break
            }
        }
        val k = matcher.biddingNotifier
        if (!k.enabled) {
            return
        }
        if (!AdUtils.isReportable(controller)) {
            return
        }
        val dispatcher = k.dispatcher ?: return
        val lb = controller as BaseAdController
        AdUtils.log("notifyBiddingSuccess " + lb.name() + "," + lb.adUnitId + ",ecpm:" + AdUtils.ecpmOf(controller))
        dispatcher.events.add(BiddingSuccessEvent(controller))
        dispatcher.flush()
    }
}
