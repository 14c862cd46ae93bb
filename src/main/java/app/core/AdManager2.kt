/*
 * Builds an ad manager for unit type 3 and wires its callback chain. The init block assembles the
 * chain's interceptors, reporters and a load listener that wraps the caller's listener, derives a
 * per-instance request id, and then links the chain's load listener and tracking interceptor back
 * to this manager. createController turns ControllerData and AdData into a platform config and
 * picks a controller by platform code and ad type, falling back to creators registered with the
 * SDK. destroy emits once on destroySignal, and reportRequestFailure pushes a synthetic request
 * and then an error through the same chain.
 */
package app.core

import android.app.Activity
import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.renrafen.lib.tools.MD5Util
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.test.TestManager
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 广告管理器
 */
class AdManager2(
    activity: Activity?,
    adUnitName: String,
    adUnitId: String,
    listener: WinnerAdListener?,
) : IAdManager {

    /**
     * Guards destroy, so destroySignal is emitted at most once per instance.
     */
    var isDestroyed: Boolean = false
    /**
     * Stays null until set from outside; it is passed as adInfo into every controller config and
     * into onRequest, null or not.
     */
    var adPlatformConfig: AdInfo? = null
    var isCacheAd: Boolean = false
    var isStarted: Boolean = false
    var winnerAdConfig: WinAdData? = null
    val destroySignal: StateSignal
    /**
     * Held weakly; the activity getter falls back to ActivityTracker.topActivity once this
     * reference is cleared.
     */
    val activityRef: WeakReference<Activity?>
    /**
     * Fixed at 3 in init and used as the adType of the request built in reportRequestFailure.
     */
    val unitType: Int
    val adUnitName: String
    val adUnitId: String
    val adChain: AdCallback
    /**
     * MD5 of the id string built in init; it is computed once and copied into each
     * RequestTrackingListener's tracker.
     */
    val requestId: String
    var isDevelop: Boolean
    var lastLoadFailMessage: String
    var retryCount: Int
    val callback: CompositeHandler
    val statsTracker: com.lanbelor.ads.utils.a

    init {
        val builder = ControllerChainBuilder()
        val interceptors = ArrayList<Any>()
        builder.interceptors = interceptors
        val reporters = ArrayList<Any>()
        builder.reporters = reporters
        val loadListener = ControllerLoadListener()
        loadListener.delegates = ArrayList<Any>()
        loadListener.listener = listener
        AmberAdSdk.getInstance().getInitialConfig()
        builder.loadListener = loadListener
        val initialConfig = AmberAdSdk.getInstance().getInitialConfig()
        // The tracking interceptor is added only when the SDK has an initial config and that
        // config enables request tracking.
        if (initialConfig != null && initialConfig.requestTrackingEnabled) {
            interceptors.add(RequestTrackingListener())
        }
        // All three reporters take 2 as their first argument, the same value the chain below is
        // built with; the two AdEventReporters differ only in their second argument, 0 or 1.
        reporters.add(LoadStateReporter(2))
        reporters.add(AdEventReporter(2, 0))
        reporters.add(AdEventReporter(2, 1))
        val chain = AdCallback(builder, 2)

        this.destroySignal = StateSignal()
        this.activityRef = WeakReference(activity)
        this.unitType = 3
        this.adUnitName = adUnitName
        this.adUnitId = adUnitId
        this.adChain = chain

        // The id joins the type name for 3, the current millisecond time, a random UUID and the
        // device id, each followed by "_"; the context getter reads only GlobalConfig, so it can
        // be used here.
        val idBuilder = StringBuilder().append(AdTypeNames.nameOf(3)).append("_").append(System.currentTimeMillis())
            .append("_").append(UUID.randomUUID().toString()).append("_").append(DeviceId.getDeviceId(this.context))
            .append("_")
        // 全局自增序号，超出上限后从 1 重新开始
        var sequence: Long
        // Compare-and-set loop on the shared counter: if another thread changes the value between
        // get and compareAndSet, the loop rereads and retries, so no two managers take the same
        // sequence.
        do {
            val counter = RequestSequence.counter
            sequence = counter.get()
            var next = 1L
            val incremented = sequence + 1L
            // Wraps to 1 near the top of the range: a read of 41 stores 42, while a read of
            // Long.MAX_VALUE - 1 stores 1 instead of Long.MAX_VALUE.
            if (incremented <= Long.MAX_VALUE - 1) {
                next = incremented
            }
        } while (!counter.compareAndSet(sequence, next))
        // The value appended is the one read before the increment, so the first manager after a
        // counter at 0 uses 0.
        this.requestId = MD5Util.MD5(idBuilder.append(sequence).toString())

        this.isDevelop = false
        this.lastLoadFailMessage = ""
        this.retryCount = -1

        // This runs after requestId is set, because the tracker receives it; the back-links are
        // made only when the chain's listener is a ControllerChainBuilder.
        val chainListener = this.adChain.listener
        if (chainListener is ControllerChainBuilder) {
            chainListener.loadListener.owner = this
            for (interceptor in chainListener.interceptors) {
                if (interceptor is RequestTrackingListener) {
                    val tracker = interceptor.tracker
                    tracker.owner = this
                    tracker.requestId = this.requestId
                }
            }
        }

        // The composite handler gets this manager as its primary target.
        val handler = CompositeHandler()
        handler.primary = this
        this.callback = handler
        this.statsTracker = com.lanbelor.ads.utils.a()
    }

    /**
     * Config values come from controllerData and adData, adInfo comes from this manager, and the
     * unit name comes from the adManager argument, which is also the owner of the controller
     * returned.
     */
    fun createController(
        adManager: AdManager2,
        index: Int,
        controllerData: ControllerData,
        adData: AdData,
    ): BaseAdController? {
        val adInfo = this.adPlatformConfig
        val unitName = adManager.adUnitName
        val builder = AdConfigBuilder()
        builder.configId = controllerData.configId
        builder.index = index
        builder.originLoadMethod = controllerData.originLoadMethod
        builder.loadMethod = controllerData.loadMethod
        builder.platform = adData.platform
        builder.adUnitName = unitName
        builder.unitId = controllerData.unitId
        builder.appId = adData.appId
        builder.placementId = adData.placementId
        builder.ecpm = adData.ecpm
        builder.adInfo = adInfo
        builder.flowData = adData.flowData
        val testForceConfig = adData.testForceConfig
        // With a forced test config, the builder is marked forced and takes the forced success
        // delay and the success-to-failure flag from it.
        if (testForceConfig != null) {
            builder.testConfig.forced = true
            builder.testConfig.loadSuccessDelay = testForceConfig.forceLoadSuccessDelay
            builder.testConfig.loadSuccessToFailure = testForceConfig.forceLoadSuccess2Failure
        }
        // The first builder is wrapped in a ControllerConfig and then in a second builder with
        // adType 3; the AdPlatformConfig made from that builder supplies the adType and platform
        // used below.
        val configBuilder = AdConfigBuilder(ControllerConfig(builder), false)
        configBuilder.adType = 3
        val config = AdPlatformConfig(configBuilder)
        val adType = config.adType
        val platform = config.platform

        // Platforms 50010 and 50017 map to built-in controllers; any other code is looked up among
        // the SDK's registered creators.
        when (platform) {
            50010 -> {
                val flowData: FlowAdData? = config.flowData
                // The flow branch needs valid flow data; for type 1 the data must also be a
                // source-set ad, otherwise control falls through to the null return.
                if (FlowAdData.isValid(flowData)) {
                    when (adType) {
                        1 -> {
                            if (FlowAdData.isSourceSetAd(flowData)) {
                                // Types 1 and 2 cast the config to NativeAdConfig or
                                // BannerAdConfig, and the cast throws ClassCastException if the
                                // config is not of that class.
                                val nativeConfig = config as NativeAdConfig
                                val ad = FlowNativeAd(adManager, nativeConfig)
                                ad.flowAdData = nativeConfig.flowData
                                return ad
                            }
                        }

                        2 -> {
                            val bannerConfig = config as BannerAdConfig
                            val ad1 = FlowBannerAd(adManager, bannerConfig)
                            ad1.flowAdData = bannerConfig.flowData
                            return ad1
                        }

                        3 -> {
                            val interstitialAd = FlowAdController(adManager, config)
                            interstitialAd.flowAdData = flowData
                            return interstitialAd
                        }
                    }
                }
            }

            50017 -> when (adType) {
                1 -> {
                    return NativeAdController(adManager, config as NativeAdConfig)
                }

                2 -> {
                    return BannerAdController(adManager, config as BannerAdConfig)
                }

                3 -> {
                    return DefaultAdController(adManager, config)
                }
            }

            else -> {
                // No creator is registered for this platform code when the lookup gives null, and
                // the method then returns null.
                val factory = AmberAdSdk.getInstance().getAdPlatformCreators().get(platform) as AdPlatformCreator?
                if (factory != null) {
                    return factory.create(adManager, config) as BaseAdController?
                }
            }
        }

        // Reached for invalid flow data, a type 1 flow ad that is not source-set, an ad type other
        // than 1, 2 or 3, or a platform with no creator.
        return null
    }

    val activity: Activity?
        get() = this.activityRef.get() ?: ActivityTracker.topActivity

    val context: Context
        get() = GlobalConfig.getInstance().getGlobalContext()

    /**
     * A repeated call returns at once; the first call sets the flag before emitting true on
     * destroySignal.
     */
    override fun destroy() {
        if (this.isDestroyed) {
            return
        }
        this.isDestroyed = true

        this.destroySignal.emit(true)
    }

    /**
     * A minimal request config is sent first (unit type, name, id, loadMethod -1), so the chain's
     * reporters see a request before the error; the error is created with the given reason and
     * then logged as a warning.
     */
    fun reportRequestFailure(reason: String) {
        val adInfo = this.adPlatformConfig
        val builder = AdConfigBuilder()
        builder.adType = this.unitType
        builder.adUnitName = this.adUnitName
        builder.unitId = this.adUnitId
        builder.loadMethod = -1
        val requestData = ControllerConfig(builder)
        this.adChain.onRequest(adInfo, requestData)

        val error = AdError2.create(null, reason)
        this.adChain.onError(null, error)
        AdLogger.logWarning("onAdRequestStartFailure $reason")
    }

    companion object {
        @JvmStatic
        fun createChain(listener: DefaultListener?): AdCallback {
            val builder = ChainBuilder()
            val interceptors = ArrayList<Any>()
            builder.interceptors = interceptors
            val reporters = ArrayList<Any>()
            builder.reporters = reporters
            builder.options = listener

            // Both reporters here carry 1 as their first argument, matching the chain's kind; two
            // go into the interceptors and one into the reporters.
            interceptors.add(AdEventReporter(1, 0))
            interceptors.add(LoadStateReporter(1))
            reporters.add(AdEventReporter(1, 1))

            // The chain wraps the proxy that TestManager returns for the builder, not the builder
            // itself.
            val wrapped = TestManager.createInLoadListenerProxy(builder)
            return AdCallback(wrapped, 1)
        }
    }
}
