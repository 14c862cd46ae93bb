package app.core

/**
 * A load strategy of a placement's chain: it starts the chain's ads through their steps, one
 * after another, up to [getCount] of them, hears each ad's load and answers the placement's
 * [requestCallback] once.
 */
abstract class AbstractAdapter<T>(
    @JvmField val controller: AdController,
    @JvmField val requestCallback: AdRequestCallback?,
    @JvmField val adListener: AdEventListener?,
    ads: List<*>,
) {
    /** The chain's ads, in their order. */
    @JvmField
    val controllers: List<AdLoader2> = ads.filterIsInstance<AdLoader2>()

    @JvmField
    val adapterCount: Int = ads.size

    /** How many ads the chain holds. */
    val totalCount: Int
        get() = adapterCount

    /** The next ad of the chain to start. */
    private var nextIndex = 0

    /** Whether an ad of the chain was handed to the request. */
    abstract fun isLoaded(): Boolean

    /** Whether the strategy answered its request, so that no further ad is started. */
    open fun isFinished(): Boolean = isLoaded()

    open fun getPriority(): Int = 0

    /** Binds a bidding chain's [matcher], which then follows the strategy's steps (ParallelInterruptibleAdapter). */
    open fun bindCallback(matcher: BiddingAdMatcher) {
    }

    /** How many of the chain's ads the strategy starts. */
    open fun getCount(): Int = adapterCount

    /** Starts the chain's next ad, while the strategy has not finished and may start more. */
    fun loadNext() {
        if (isFinished() || nextIndex >= getCount()) return
        val ad = controllers.getOrNull(nextIndex++) ?: return
        ad.loadAd()
    }
}

/** What a chain's ads report to the strategy loading them: a load started, succeeded or failed. */
interface AdLoaderHost {
    fun onAdLoadStart(ad: Ad)

    fun onAdLoadSuccess(ad: Ad)

    fun onAdLoadFailure(ad: Ad, error: AdLoadError)
}

/**
 * Follows the steps of a chain loading at once (ControllerTracker): which started, completed and
 * loaded, and whether the best loaded ad may be handed on.
 */
interface AdCallbackHolder {
    fun onControllerStart(controller: AdLoader2)

    fun onControllerComplete(controller: AdLoader2)

    fun onControllerLoaded(controller: AdLoader2)

    fun isReady(): Boolean

    fun isImproved(): Boolean

    /** A step's ad loaded. */
    fun onSuccess(controller: AdLoader2?) {
        if (controller != null) onControllerLoaded(controller)
    }

    /** A step's ad failed: the step is complete. */
    fun onFailure(controller: AdLoader2?) {
        if (controller != null) onControllerComplete(controller)
    }

    /** The request was answered, with a step's ad or (null) with none. */
    fun onComplete(controller: AdLoader2?) {
    }

    /** Whether the ad that just loaded is better than the one waiting. */
    fun isHighPriority(): Boolean = isImproved()

    /** Whether the waiting ad may be handed on now. */
    fun shouldDispatchNow(): Boolean = isReady()
}

/** The ad's position in its chain. */
fun Ad.index(): Int = (this as AdEvents).getStep()
