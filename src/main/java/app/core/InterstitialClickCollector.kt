/*
 * Collects interstitial click events from the shared event bus and suspends the caller for as long
 * as the flow is collected.
 */
package app.core

import info.garlalix.ad.base.InterstitialClickEvent

class InterstitialClickCollector {
    suspend operator fun invoke() {

        SharedEventBus.getFlow(InterstitialClickEvent::class.java).collect {
            when (it.clickSource) {
                else -> Unit
            }
        }
    }
}
