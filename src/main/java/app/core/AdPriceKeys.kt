package app.core

/** The unit id under which an ad's best price is kept (AppStore.recordEcpm): its config's unit id. */
val AdEvents.unitId: String
    get() = placementId

/** The ad's eCPM as the best-price record reads it. */
fun AdEvents.ecpm(): Double = ecpm

/** The ad that a wrapping ad holds. */
fun WrappedAd.unwrap(): Ad? = wrapped
