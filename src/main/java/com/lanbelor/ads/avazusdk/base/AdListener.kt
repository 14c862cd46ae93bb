package com.lanbelor.ads.avazusdk.base

/** An ad of the SDK (an interstitial, a native ad, a banner). */
interface Ad

/** Why an ad did not load: the SDK's [errorCode] and its [errorMessage]. */
class AdError(val errorCode: Int, val errorMessage: String)

/** Told of each step of an ad: the request, the load or its failure, the show, a click, the close. */
interface AdListener {
    fun onAdRequest(ad: Ad)

    fun onAdLoadSuccess(ad: Ad)

    fun onAdLoadFailure(ad: Ad, e: AdError)

    fun onAdShow(ad: Ad)

    fun onAdClicked(ad: Ad)

    fun onAdClose(ad: Ad)
}
