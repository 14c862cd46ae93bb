package app.core

/*
 * The config of one step of a placement's chain (which platform, which of its units, the load
 * method and the placement's options) and the builders the platform creators copy it with. The
 * SDK names the same config after the ad type it serves and after its builder.
 */

open class AdConfig() {
    /** The platform id of the step (50002 AdMob, 50044 Ad Manager, 50027 AppLovin ...). */
    @JvmField
    var versionCode = 0

    /** 1 native, 2 banner, 3 interstitial (or app open), 4 rewarded. */
    @JvmField
    var adType = 0

    /** The platform's app id. */
    @JvmField
    var appId: String? = null

    /** The platform's unit (placement) id. */
    @JvmField
    var unitId: String? = null

    /** The SDK app id and placement (unit) id that the step serves. */
    @JvmField
    var adUnitName: String? = null

    @JvmField
    var amberPlacementId: String? = null

    @JvmField
    var configId: String? = null

    @JvmField
    var loadMethod = 1

    @JvmField
    var originLoadMethod: String? = null

    /** The step's position in the chain. */
    @JvmField
    var index = 0

    /** The step's eCPM from the config; -1 when it has none. */
    @JvmField
    var ecpm = -1.0

    @JvmField
    var adInfo: AdInfo? = null

    /** The step's ad style (AdData's ad_style); -1 when not given. */
    @JvmField
    var style = -1

    constructor(from: AdConfig) : this() {
        style = from.style
        versionCode = from.versionCode
        adType = from.adType
        appId = from.appId
        unitId = from.unitId
        adUnitName = from.adUnitName
        amberPlacementId = from.amberPlacementId
        configId = from.configId
        loadMethod = from.loadMethod
        originLoadMethod = from.originLoadMethod
        index = from.index
        ecpm = from.ecpm
        adInfo = from.adInfo
    }

    /** A builder of the config ([frozen] is the SDK's flag of a builder that is not to be changed). */
    constructor(from: AdConfig, frozen: Boolean) : this(from)

    var typeId: Int
        get() = versionCode
        set(value) {
            versionCode = value
        }

    val platformId: Int
        get() = versionCode

    val platform: Int
        get() = versionCode

    var adTypeId: Int
        get() = adType
        set(value) {
            adType = value
        }

    var originalFormat: Int
        get() = adType
        set(value) {
            adType = value
        }

    var placementId: String?
        get() = unitId
        set(value) {
            unitId = value
        }

    var requestPlacementId: String?
        get() = unitId
        set(value) {
            unitId = value
        }

    var requestAppId: String?
        get() = appId
        set(value) {
            appId = value
        }

    /** The placement's options as AppLovin reads them. */
    val options: AdInfo?
        get() = adInfo

    override fun toString() =
        "AdConfig{platform=$versionCode, adType=$adType, appId=$appId, unitId=$unitId, placement=$amberPlacementId, ecpm=$ecpm}"
}

open class AdLoadRequest : AdConfig {
    constructor() : super()
    constructor(from: AdConfig) : super(from)
}

class NativeAdConfig(from: AdConfig) : AdLoadRequest(from) {
    companion object {
        @JvmStatic
        fun from(config: AdConfig): AdConfig = AdmobConfigBuilder(config, false)
    }
}

class BannerAdConfig(from: AdConfig) : AdLoadRequest(from) {
    companion object {
        @JvmStatic
        fun from(config: AdConfig): AdConfig = AdmobConfigBuilder(config, false)

        @JvmStatic
        fun newBuilder(config: AdConfig): AdConfig = AdmobConfigBuilder(config, false)
    }
}

class RewardedAdWrapper(from: AdConfig) : AdLoadRequest(from)

class AdmobConfigBuilder : AdConfig {
    constructor() : super()
    constructor(from: AdConfig, frozen: Boolean) : super(from, frozen)
}

typealias BaseAdConfig = AdConfig

typealias AdConfigBuilder = AdmobConfigBuilder

typealias MutableAdConfig = AdmobConfigBuilder

typealias RewardedAdConfig = RewardedAdWrapper

typealias RewardedVideoAdConfig = RewardedAdWrapper

/** The Ad Manager (50044) eCPMs by unit, from the config's admanager_ecpm_list. */
class EcpmFiller {
    var ecpmMap: HashMap<String, Double> = HashMap()
}

/** A placement's chain-level config (AdConfigManager's result for the ad manager). */
class AdConfigHolder(@JvmField val config: AdConfig)

/** How a placement shares cached ads: with any placement of the same format, or only its own. */
enum class AdPlacementType {
    SameFormat, SamePlacement
}

/** The options of a placement's requests. */
class AdInfo(builder: AdInfo1) {
    @JvmField
    var enabled = builder.enabled

    @JvmField
    var isAppOpen = builder.isAppOpen

    @JvmField
    var samePlacement = builder.samePlacement

    @JvmField
    var cacheStrategy: AdPlacementType = builder.cacheStrategy

    /** Pages whose content the ads may follow (AdMob's content URLs). */
    @JvmField
    var contentUrls: List<String>? = null

    /** The position of an AdMob step among the chain's bidding steps; -1 outside bidding. */
    @JvmField
    var biddingIndex = -1

    val isAvoidToReuse: Boolean
        get() = isAppOpen

    companion object {
        @JvmStatic
        fun withBiddingIndex(info: AdInfo?, index: Int): AdInfo {
            val builder = AdInfo1(3)
            if (info != null) {
                builder.enabled = info.enabled
                builder.isAppOpen = info.isAppOpen
                builder.samePlacement = info.samePlacement
                builder.cacheStrategy = info.cacheStrategy
            }
            return AdInfo(builder).also {
                it.contentUrls = info?.contentUrls
                it.biddingIndex = index
            }
        }
    }
}

/** The builder of a placement's options ([kind] 3: a full-screen placement). */
class AdInfo1(val kind: Int) {
    var enabled = false
    var isAppOpen = false
    var samePlacement = false
    var cacheStrategy = AdPlacementType.SameFormat
}

/** Which load methods each ad type accepts (AdConfigManager's check of a chain's method). */
object ConfigConverter {
    /** The methods every type accepts besides 1 (one by one) and 5 (cascade). */
    @JvmStatic
    fun isCommonLoadMethod(method: Int) = method == 2 || method == 3 || method == 4

    /** Bidding for the full-screen types. */
    @JvmStatic
    fun isFullScreenLoadMethod(method: Int) = method == 6

    /** Bidding for the view types (native, banner). */
    @JvmStatic
    fun isViewAdLoadMethod(method: Int) = method == 6

    /** The top-value methods, rewritten to 7 (full screen) or 8 (views) when the chain starts. */
    @JvmStatic
    fun isTopValueLoadMethod(method: Int) = method == 9 || method == 11
}

/** The load methods that bid (the chains whose AdMob steps get bidding positions). */
object LoadMethods {
    @JvmStatic
    fun isRetryCode(method: Int): Boolean = listOf(6, 7, 8, 9, 11).contains(method)
}

typealias DynamicBidFactors = com.lanbelor.ads.applovin.utils.DynamicBidFactor
