package app.core

import android.os.Handler
import android.os.Looper

/**
 * A load strategy of a placement's chain (ControllerAdLoader, AdLoadController): [loadAds] starts
 * its [loaders] (the chain's steps) as its load method rules, and the steps report their loads to
 * its request callback ([callback]); [listener] hears the ads' events.
 */
abstract class BaseAdLoader(
    @JvmField val adManager: AdManager,
    @JvmField val loadListener: AdRequestCallback,
    @JvmField val listener: AdEventListener,
    @JvmField val loaders: List<*>,
) {
    abstract fun loadAds()

    /** The callback the steps report their loads to. */
    open fun getRequestCallback(): AdRequestCallback = getLoadCallback()

    open fun getLoadCallback(): AdRequestCallback = loadListener

    val callback: AdRequestCallback
        get() = getRequestCallback()

    /** The number of steps. */
    val controllerCount: Int
        get() = loaders.size

    fun load() = loadAds()
}

typealias BaseAdLoadStrategy = BaseAdLoader

/** The listener of a chain's ads' events, as the load strategies take it. */
typealias AdListener3 = AdEventListener

/** A listener of a chain's loads and of its ads' events. */
interface AdListenerHolder : AdRequestCallback, AdEventListener

/** The ad's position in its chain. */
val AdItem.index: Int
    get() = step

/** A load strategy that starts its steps one after another (AdLoadController). */
interface NextStepLoader {
    /** Starts the first step after [index] that has not started yet. */
    fun loadNext(index: Int)
}

/**
 * What a step's load events go to in a cloud_smith_v2 chain: the strategy that [strategy] gives
 * when an event comes (it is made after the steps), on [dispatcher]'s thread.
 */
class Holder(@JvmField val dispatcher: Handler, @JvmField val strategy: () -> BaseAdLoader)

/** The main thread, on which an ad manager's steps report to its strategy. */
object AdDispatcher {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}

/** A step's load events as [holder]'s strategy's request callback takes them, on its dispatcher's thread. */
class StrategyLoadCallbacks(@JvmField val holder: Holder) : AdLoadCallbacks {
    private fun dispatch(event: (AdRequestCallback) -> Unit) {
        val run = Runnable { event(holder.strategy().callback) }
        if (Looper.myLooper() == holder.dispatcher.looper) run.run() else holder.dispatcher.post(run)
    }

    override fun onAdRequest(controller: BaseAdController) = dispatch { it.dispatchStart(controller) }

    override fun onAdLoaded(controller: BaseAdController) = dispatch { it.recordEcpm(controller) }

    override fun onAdLoadFailure(controller: BaseAdController, error: AdError2) = dispatch { it.dispatchLoad(controller, error) }
}

/** The step's load events (its loadListener), as the cloud_smith_v2 loader sets them. */
var AbstractAdAdapter.loadCallback: AdLoadCallbacks
    get() = (this as BaseAdController).loadListener
    set(value) {
        (this as BaseAdController).loadListener = value
    }
