package app.core

/**
 * The constraint trackers that [NetworkMonitor] watches for [ConstraintScheduler]: battery
 * charging, battery not low, storage not low and the network state.
 */
class TrackerSet(
    @JvmField val batteryChargingTracker: ConstraintTracker<Boolean>,
    @JvmField val batteryNotLowTracker: ConstraintTracker<Boolean>,
    @JvmField val storageNotLowTracker: ConstraintTracker<Boolean>,
    @JvmField val networkStateTracker: NetworkConstraintTracker,
)
