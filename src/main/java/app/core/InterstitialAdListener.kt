/*
 * Forwards each ad callback to the Analytics delegate first, then adds side effects: clicks post
 * an InterstitialClickEvent on the shared bus, and visibility changes hide or show the ad through
 * adTracker.
 */
package app.core

import android.app.Activity
import info.garlalix.ad.base.InterstitialClickEvent
import kotlin.jvm.internal.Ref

class InterstitialAdListener(
    val delegate: Analytics,
    val adTracker: AdBase,
    val activity: Activity,
    val closedFlag: Ref.BooleanRef,
) : AdListener {

    override fun onAdClick() {
        delegate.onAdClick()
        SharedEventBus.getFlow(InterstitialClickEvent::class.java).post(InterstitialClickEvent())
    }

    override fun onAdVisibilityChanged(visible: Boolean) {
        delegate.onAdVisibilityChanged(visible)
        if (!visible) {
            adTracker.hideAd(activity)
        } else {
            adTracker.showAd(activity, adTracker.origin)
        }
        // The shared Ref lets the creator read the last reported visibility.
        closedFlag.element = visible
    }

    override fun onAdClose() {
        delegate.onAdClose()
    }
}
