package app.core


/** The load strategy that an ad chain's store chose for its load method (its loader). */
val AppStore.adapter: Any?
    get() = secondary

/*
 * What AppStore's adapter store, AdLoadController, ReportBidRunnable, NativeAdWrapper and
 * FacebookRewardedVideoListener call under names the tree does not hold.
 */

/**
 * ControllerAdLoader builds its own store from the same chain data, so a load method that chose
 * it would build stores without end: no chain's load method picks it.
 */
fun Checks.usesControllerLoader(loadMethod: Int): Boolean = false

/**
 * Chains whose steps start together (method 4, AdLoadController's load mode 3, and the bidding
 * methods, whose ControllerAdLoader starts every step at once) take the parallel adapter; the
 * others the one that answers at the chain's timeout.
 */
fun Checks.usesDirectLoader(loadMethod: Int): Boolean = loadMethod == 4 || LoadMethods.isRetryCode(loadMethod)

/** The bidding methods' adapters follow their steps through a listener of the chain. */
fun LoadMethods.supportsListener(loadMethod: Int): Boolean = LoadMethods.isRetryCode(loadMethod)

/**
 * Follows a chain's steps for its [adapter] (which started, completed and loaded, and whether the
 * best loaded ad may be handed on), as the adapter's default tracker does.
 */
class LoaderListener(@JvmField val adapter: AbstractAdapter<*>, @JvmField val controllers: List<*>) :
    AdCallbackHolder by ControllerTracker()

/** Sets the listener that follows the adapter's steps (its callback). */
fun ParallelInterruptibleAdapter.setListener(listener: AdCallbackHolder) {
    callback = listener
}

/** The same, as AdLoadController adds its listener to the store's adapter. */
fun ParallelInterruptibleAdapter.addListener(listener: AdCallbackHolder) = setListener(listener)

/** The load method the chain's config gave its ad manager, before its strategy rewrites it (1 by default). */
val AdManager.loadMode: Int
    get() = adChain.config?.config?.loadMethod ?: 1

/** The load method the chain's config gave the step (AdManagerImpl.createAd copies it). */
val AdLoader2.loadMode: Int
    get() = (this as BaseAdController).adConfig.loadMethod

/** The bid a Facebook bidding step won with; the bidding kits are not in this build, so there is none. */
val BiddingAdController.bidResponse: WeatherInfo?
    get() = null

/** A bid's notifier of the auction's result (the bid's forecast slot). */
val WeatherInfo.callback: AppStore?
    get() = forecast

/** A bid's price (the bid's temperature slot). */
val WeatherInfo.ecpm: Double
    get() = temperature

/** The bidder's notice URL for a win, used when the bid carries none. */
class DefaultConfig(@JvmField val url: String)

/**
 * The placeholders of a winner notice's URL with their values; the bidding kit's placeholders are
 * not in this build, so it holds none and the URL goes out as it is.
 */
class UrlParams(notifier: AppStore, suffix: String, label: String, price: Double?) : HashMap<String, String?>()

/** What AppStore's (URL, connection, name) store keeps in its second slot; nothing in the tree builds that store. */
class ConnectionInfo

/** A row of the feed list that holds an ad. */
open class FeedAdItem

/** Tells the ad chain callbacks that [ad] showed (FacebookRewardedVideoListener's impression). */
fun ShownAdListeners.record(ad: Ad) = track(ad)
