package com.lanbelor.ads.protocol

/** A controller whose network takes a floor eCPM for its bid (AppLovin MAX's dynamic bid). */
interface IDynamicBidExt {
    /** The floor eCPM to send with the request; null sends none. */
    fun getAdjustedEcpm(): Double?
}
