/*
 * Routes every full-screen ad event from one FullScreenContentCallback to the owner it was built
 * for, choosing the branch by kind. Kinds 0 and 2 reach their ad item through the owner's ad
 * property, and kind 1 uses the owner itself. These kinds send events to the item's listener and,
 * for clicks and impressions, also to its tracker and impression reporter. The other kinds first
 * run the base callback and then forward to the owner's own callback. Each kind must match the
 * owner's runtime type, or the cast throws ClassCastException.
 */
package app.core

import app.core.AppOpenAdController as SingleAdItem
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The owner is read only through casts picked by kind, so one instance serves a single owner type
 * for its whole life.
 */
class AdCallbackWrapper(val owner: Any, val kind: Int) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Kind 5 and any kind not listed fall to else here and only call the base method, while
        // the other events send else to the AdHolder8 callback.
        when (this.kind) {
            0 -> {
                // The double cast needs the owner to be an AdGroup and its ad to be an
                // AdLoadedNotifier; either mismatch throws.
                val item = (this.owner as AdGroup).ad as AdLoadedNotifier
                item.listener.onClicked(item)
                // The listener hears the click before the tracker records it, and kinds 1 and 2
                // keep the same order.
                item.tracker.trackClick(item)
            }
            1 -> {
                val item = this.owner as SingleAdItem
                item.listener.onClicked(item)
                item.tracker.trackClick(item)
            }
            2 -> {
                val item = (this.owner as AdGroup2).ad as GroupedAdItem
                item.listener.onClicked(item)
                item.tracker.trackClick(item)
            }
            3 -> {
                // In every holder branch the base method runs before the holder callback, so
                // whatever the superclass does happens first.
                super.onAdClicked()
                (this.owner as AdHolder3).callback.onAdClicked()
            }
            4 -> {
                super.onAdClicked()
                (this.owner as AdHolder4).callback.onAdClicked()
            }
            6 -> {
                super.onAdClicked()
                (this.owner as AdHolder6).callback.onAdClicked()
            }
            7 -> {
                super.onAdClicked()
                (this.owner as AdHolder7).callback.onAdClicked()
            }
            else -> super.onAdClicked()
        }
    }

    /**
     * For kinds 0 to 2 a dismissal goes only to the listener, with no tracking call; holder kinds
     * report it as onAdClosed.
     */
    override fun onAdDismissedFullScreenContent() {
        when (this.kind) {
            0 -> {
                val item = (this.owner as AdGroup).ad as AdLoadedNotifier
                item.listener.onDismissed(item)
            }
            1 -> {
                val item = this.owner as SingleAdItem
                item.listener.onDismissed(item)
            }
            2 -> {
                val item = (this.owner as AdGroup2).ad as GroupedAdItem
                item.listener.onDismissed(item)
            }
            3 -> {
                super.onAdDismissedFullScreenContent()
                (this.owner as AdHolder3).callback.onAdClosed()
            }
            4 -> {
                super.onAdDismissedFullScreenContent()
                (this.owner as AdHolder4).callback.onAdClosed()
            }
            5 -> {
                super.onAdDismissedFullScreenContent()
                (this.owner as AdHolder5).callback.onAdClosed()
            }
            6 -> {
                super.onAdDismissedFullScreenContent()
                (this.owner as AdHolder6).callback.onAdClosed()
            }
            7 -> {
                super.onAdDismissedFullScreenContent()
                (this.owner as AdHolder7).callback.onAdClosed()
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                (this.owner as AdHolder8).callback.onAdClosed()
            }
        }
    }

    /**
     * For kinds 0 to 2 the error's code and message are rewrapped with the item in AdError2, while
     * holder kinds get the code plus error.toString() rather than the message.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (this.kind) {
            0 -> {
                val item = (this.owner as AdGroup).ad as AdLoadedNotifier
                // AdError2 takes the item first, so the listener receives the failing ad both as
                // an argument and inside the error.
                item.listener.onShowFailed(item, AdError2(item, error.code, error.message))
            }
            1 -> {
                val item = this.owner as SingleAdItem
                item.listener.onShowFailed(item, AdError2(item, error.code, error.message))
            }
            2 -> {
                val item = (this.owner as AdGroup2).ad as GroupedAdItem
                item.listener.onShowFailed(item, AdError2(item, error.code, error.message))
            }
            3 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (this.owner as AdHolder3).callback.onAdFailedToShow(error.code, error.toString())
            }
            4 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (this.owner as AdHolder4).callback.onAdFailedToShow(error.code, error.toString())
            }
            5 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (this.owner as AdHolder5).callback.onAdFailedToShow(error.code, error.toString())
            }
            6 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (this.owner as AdHolder6).callback.onAdFailedToShow(error.code, error.toString())
            }
            7 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (this.owner as AdHolder7).callback.onAdFailedToShow(error.code, error.toString())
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(error)
                (this.owner as AdHolder8).callback.onAdFailedToShow(error.code, error.toString())
            }
        }
    }

    /**
     * For kinds 0 to 2 an impression goes, in order, to the listener, the tracker and the
     * impression reporter; every holder kind, else included, forwards it to onAdImpression.
     */
    override fun onAdImpression() {
        when (this.kind) {
            0 -> {
                val item = (this.owner as AdGroup).ad as AdLoadedNotifier
                item.listener.onImpression(item)
                item.tracker.trackImpression(item)
                item.impressionReporter.report(item)
            }
            1 -> {
                val item = this.owner as SingleAdItem
                item.listener.onImpression(item)
                item.tracker.trackImpression(item)
                item.impressionReporter.report(item)
            }
            2 -> {
                val item = (this.owner as AdGroup2).ad as GroupedAdItem
                item.listener.onImpression(item)
                item.tracker.trackImpression(item)
                item.impressionReporter.report(item)
            }
            3 -> {
                super.onAdImpression()
                (this.owner as AdHolder3).callback.onAdImpression()
            }
            4 -> {
                super.onAdImpression()
                (this.owner as AdHolder4).callback.onAdImpression()
            }
            5 -> {
                super.onAdImpression()
                (this.owner as AdHolder5).callback.onAdImpression()
            }
            6 -> {
                super.onAdImpression()
                (this.owner as AdHolder6).callback.onAdImpression()
            }
            7 -> {
                super.onAdImpression()
                (this.owner as AdHolder7).callback.onAdImpression()
            }
            else -> {
                super.onAdImpression()
                (this.owner as AdHolder8).callback.onAdImpression()
            }
        }
    }

    /**
     * Kinds 0 to 2 ignore the shown event and skip even the base call, while every other kind,
     * through else, maps it to onAdOpened on its holder's callback.
     */
    override fun onAdShowedFullScreenContent() {
        when (this.kind) {
            0, 1, 2 -> {}
            3 -> {
                super.onAdShowedFullScreenContent()
                (this.owner as AdHolder3).callback.onAdOpened()
            }
            4 -> {
                super.onAdShowedFullScreenContent()
                (this.owner as AdHolder4).callback.onAdOpened()
            }
            5 -> {
                super.onAdShowedFullScreenContent()
                (this.owner as AdHolder5).callback.onAdOpened()
            }
            6 -> {
                super.onAdShowedFullScreenContent()
                (this.owner as AdHolder6).callback.onAdOpened()
            }
            7 -> {
                super.onAdShowedFullScreenContent()
                (this.owner as AdHolder7).callback.onAdOpened()
            }
            else -> {
                super.onAdShowedFullScreenContent()
                (this.owner as AdHolder8).callback.onAdOpened()
            }
        }
    }
}
