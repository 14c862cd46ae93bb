package com.lanbelor.ads.ad.base

import android.content.Context
import app.core.AbstractAdAdapter
import app.core.AdCache
import app.core.BaseAdController

/**
 * The SDK's base of an ad that a chain step (its [ownerController]) makes for its network: the ad
 * takes the step's manager and config, and the step makes the network's load call. The banners
 * (BannerAdBase) stand on it.
 */
abstract class AbstractAd(@JvmField val ownerController: AbstractAdAdapter) :
    BaseAdController((ownerController as BaseAdController).adManager, ownerController.adConfig) {

    /** The impression tracking of the ad. */
    @JvmField
    val mAdTrackListener = AdCache(this)

    open fun getAdTrackListener(): AdCache = mAdTrackListener

    /** The activity the ad loads for, else the application. */
    fun getContext(): Context = adManager.getActivity() ?: getAppContext()

    /** The owner step loads the ad through its network. */
    override fun loadAd() {
    }

    fun load() = loadAd()

    /** The ad is gone: it no longer counts as loaded. */
    fun releaseAd() {
        loadedTime = 0L
    }
}
