/*
 * Relays each ad event to mInteractionListener first. Close, impression, dismiss and failure then
 * also reach callback as the matching simpler event, with the error passed along. Displayed and
 * load-start go only to the wrapped listener.
 */
package app.core

class AdInteractionForwarder(val callback: AdEventListener) :
    AdInteractionListener {

    /**
     * Must be assigned before the first event, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInteractionListener: AdInteractionListener

    override fun onAdClosed(ad: Ad) {
        mInteractionListener.onAdClosed(ad)
        callback.onAdClose()
    }

    override fun onAdImpression(ad: Ad) {
        mInteractionListener.onAdImpression(ad)
        callback.onAdShow()
    }

    override fun onAdDismissed(ad: Ad) {
        mInteractionListener.onAdDismissed(ad)
        callback.onAdDismiss()
    }

    override fun onAdDisplayed(ad: Ad) {
        mInteractionListener.onAdDisplayed(ad)
    }

    override fun onAdLoadStart() {
        mInteractionListener.onAdLoadStart()
    }

    override fun onAdFailed(ad: Ad, adError: AdLoadError) {
        mInteractionListener.onAdFailed(ad, adError)
        callback.onAdError(adError)
    }
}
