package app.core

import android.app.Activity
import android.content.Context
import com.lanbelor.ads.applovin.utils.DynamicBidFactor

/**
 * One step of a placement's chain: a platform's unit, loaded through that platform's SDK. The
 * platform's controller loads it and reports to [loadListener]; once loaded, it shows through
 * [show] and reports the show's events to [showListener].
 */
abstract class BaseAdController(
    @JvmField val adManager: AdManager,
    adConfig: AdConfig,
) : AbstractAdAdapter(adManager, adConfig), AdLoader2 {
    /** The loader walking the chain this step belongs to. */
    @JvmField
    var loadListener: AdLoadCallbacks = AdLoadCallbacks.NONE

    @JvmField
    var showListener: AdShowListener? = null

    @JvmField
    var chain: List<BaseAdController>? = null

    @JvmField
    var info: AdInfo? = null

    /** The time the step's ad was loaded; 0 before. */
    @JvmField
    var loadedTime = 0L

    @JvmField
    var shown = false

    val typeId: Int
        get() = platformId

    val adTypeId: Int
        get() = adType

    val sdkPlacementId: String
        get() = placementId ?: ""

    val mSdkPlacementId: String?
        get() = placementId

    /** The configured eCPM; -1 when the config gives none. */
    val rawEcpm: Double
        get() = adConfig.ecpm

    /**
     * The factor of the step's eCPM: the remote dynamic bid factor of its unit, else of its type's
     * default ("default_native", "default_banner", "default_inter"), else 1.
     */
    val ecpmFactor: Double
        get() {
            DynamicBidFactor.refreshFactors()
            val factors = DynamicBidFactor.factors
            return factors[sdkPlacementId] ?: when (adType) {
                1 -> factors["default_native"]
                2 -> factors["default_banner"]
                3 -> factors["default_inter"]
                else -> null
            } ?: 1.0
        }

    override fun tracker(): Double = rawEcpm * ecpmFactor

    override fun getLoadMethod(): String = adConfig.loadMethod.toString()

    fun getAppContext(): Context = adManager.getContext().applicationContext

    fun getRequestSdkPlacementId(): String = sdkPlacementId

    open val isAdLoaded: Boolean
        get() = loadedTime > 0

    override fun getDelegate(): Ad = this

    override fun setAdListener(abstractAd: AbstractAd?) {
    }

    /** Shows the loaded ad on the activity; the show's listener learns whether it shows. */
    open fun show(activity: Activity) {
        showListener?.onShowResult(this, false)
    }

    open fun destroy() {
    }

    fun name(): String = PlatformNames.nameOf(platformId)

    override fun toString() = "${javaClass.simpleName}{${name()} $sdkPlacementId step $step}"
}

/** What a chain step reports while loading. */
interface AdLoadCallbacks {
    fun onAdRequest(controller: BaseAdController) {}

    fun onAdLoaded(controller: BaseAdController)

    fun onAdLoadFailure(controller: BaseAdController, error: AdError2)

    companion object {
        @JvmField
        val NONE = object : AdLoadCallbacks {
            override fun onAdLoaded(controller: BaseAdController) {}
            override fun onAdLoadFailure(controller: BaseAdController, error: AdError2) {}
        }
    }
}

/** What a shown ad reports: shown (or not), impression, click, closed. */
interface AdShowListener {
    fun onShowResult(controller: BaseAdController, shown: Boolean)

    fun onImpression(controller: BaseAdController) {}

    fun onClick(controller: BaseAdController) {}

    fun onClosed(controller: BaseAdController)
}

/** A step's load or show error. */
class AdError2(@JvmField val controller: BaseAdController?, private val message: String) {
    /** The network's error code; 0 where the network gives none. */
    var code = 0
        private set

    constructor(controller: BaseAdController?, code: Int, message: String) : this(controller, message) {
        this.code = code
    }

    fun getErrorMessage(): String = message

    override fun toString() = message

    companion object {
        @JvmStatic
        fun create(controller: BaseAdController?, message: String) = AdError2(controller, message)
    }
}

/** The ad types by number, as the SDK logs them. */
object AdTypeNames {
    @JvmStatic
    fun nameOf(type: Int): String = when (type) {
        1 -> "native"
        2 -> "banner"
        3 -> "interstitial"
        4 -> "reward_video"
        else -> "unknown"
    }

    @JvmStatic
    fun valueOf(type: Int): String = nameOf(type)
}
