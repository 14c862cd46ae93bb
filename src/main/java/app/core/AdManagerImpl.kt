package app.core

import android.app.Activity
import android.content.Context
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.utils.TopValueChecker
import com.renrafen.lib.config.GlobalConfig
import java.lang.ref.WeakReference

/**
 * The ad manager of one request of a placement: it asks AdConfigManager for the placement's chain,
 * has each step's platform creator make the step's controller, lets a loader walk the chain and
 * hands the first loaded ad (or the failure) to its listener. The SDK also names it AdManager,
 * AdsManager and AdUnitController.
 */
class AdManager(
    activity: Activity?,
    appId: String?,
    placementId: String,
    @JvmField val listener: AdLoadListener?,
) : AdController() {
    val activityRef = WeakReference(activity)

    /** The SDK app id and the placement (unit) id of the request. */
    val appId: String = appId ?: ""
    val placementId: String = placementId

    var eventListener: AdRequestAction? = null

    /** The placement's options. */
    @JvmField
    var adPlatformConfig: AdInfo? = null

    var useCache = false
    var isRequested = false
    var isDestroyed = false

    /** Interstitial: the type of every placement this app requests through AdBase. */
    val unitType = 3

    @JvmField
    var lastError = ""

    /** The empty-chain code of the last request (AdConfigManager). */
    @JvmField
    var retryCount = -1

    /** Set when a top-value loader serves the chain. */
    @JvmField
    var loaded = false

    val statsTracker = TopValueChecker()

    val adChain = AdChainEvents(this)

    var adConfig: AdInfo?
        get() = adPlatformConfig
        set(value) {
            adPlatformConfig = value
        }

    val adUnitId: String
        get() = placementId

    val adUnitName: String
        get() = appId

    override fun getActivity(): Activity? = activityRef.get() ?: ActivityTracker.topActivity

    override val adInfo: AdInfo?
        get() = adConfig

    fun getContext(): Context = GlobalConfig.getInstance().globalContext

    fun obtainContext(): Context = getContext()

    val activity: Activity?
        @JvmName("activityOf") get() = getActivity()

    val context: Context
        @JvmName("contextOf") get() = getContext()

    /**
     * The controller of one step: the creator registered for the step's platform makes it from the
     * step's config; null when no creator serves the platform or the creator makes none.
     */
    fun createAd(target: AdManager, index: Int, controllerData: ControllerData, adData: AdData): BaseAdController? {
        val config = AdLoadRequest()
        config.versionCode = adData.platform
        config.adType = target.unitType
        config.appId = adData.appId
        config.unitId = adData.placementId
        config.adUnitName = target.adUnitName
        config.amberPlacementId = target.adUnitId
        config.configId = controllerData.configId
        config.loadMethod = controllerData.loadMethod
        config.originLoadMethod = controllerData.originLoadMethod
        config.index = index
        config.ecpm = adData.ecpm
        config.adInfo = target.adPlatformConfig
        config.style = adData.adStyle
        // A flow (house) ad step brings its own creative: no platform's creator makes it.
        if (adData.platform == 50010) {
            return if (FlowAdData.isValid(adData.flowData)) FlowAdController(target, config).also { it.flowAdData = adData.flowData } else null
        }
        // A built-in ad step (50017) is the SDK's own interstitial.
        if (adData.platform == 50017) return DefaultAdController(target, config)
        val creator = AmberAdSdk.getInstance().adPlatformCreators[adData.platform] ?: return null
        return creator.createAd(target, config) as BaseAdController?
    }

    fun onLoadFailed(message: String) {
        lastError = message
        AdLogger.logWarning("onAdLoadFailed $adUnitId: $message")
        listener?.onLoadFailed(this, message)
    }

    /** A request that could not start: no chain, or nothing left in it. */
    fun reportRequestFailure(reason: String) {
        AdLogger.logWarning("onAdRequestStartFailure $reason")
        onLoadFailed(if (lastError.isEmpty()) reason else "$reason:$lastError")
    }

    fun onAdLoaded(controller: BaseAdController) {
        controller.tracker.filledTime = System.currentTimeMillis()
        if (isDestroyed) {
            controller.destroy()
            return
        }
        listener?.onLoaded(this, controller)
    }

    fun destroy() {
        isDestroyed = true
    }

    /** The thread the steps' load events reach the manager's strategy on. */
    val dispatcher: android.os.Handler
        get() = AdDispatcher.handler

    companion object {
        /** A step's load events, handed to [holder]'s strategy. */
        @JvmStatic
        fun wrapCallback(holder: Holder): AdLoadCallbacks = StrategyLoadCallbacks(holder)
    }
}

typealias AdManagerImpl = AdManager

typealias AdsManager = AdManager

typealias AdUnitController = AdManager

/**
 * An ad manager as its ads see it: the activity it loads for, the id of its request and the
 * placement's options.
 */
abstract class AdController {
    @JvmField
    var requestId: String = java.util.UUID.randomUUID().toString()

    /** Where the manager's ads come from; an ad taken from the reuse cache is tagged with it. */
    @JvmField
    var loadSource: String? = null

    abstract fun getActivity(): Activity?

    abstract val adInfo: AdInfo?
}

/** The chain events of an ad manager: the chain's config, then each step's result. */
class AdChainEvents(@JvmField val manager: AdManager) {
    @JvmField
    var config: AdConfigHolder? = null

    fun updateConfig(info: AdInfo?, holder: AdConfigHolder) {
        config = holder
    }
}

/** What AdBase passes for a request: the manager whose placement config is loaded ([kind] 6). */
class AdManagerAction(@JvmField val target: AdManager, @JvmField val kind: Int)

/** Loads a placement's chain for its ad manager. */
class AdConfigLoader private constructor() {
    fun load(appId: String, placementId: String, action: AdManagerAction) {
        AdConfigManager.getInstance().requestAdChain(appId, placementId, action)
    }

    companion object {
        private val instance = AdConfigLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The request's log events ([kind] 17: a placement request of AdBase). */
class AdRequestAction(@JvmField val request: AdRequest, @JvmField val kind: Int)
