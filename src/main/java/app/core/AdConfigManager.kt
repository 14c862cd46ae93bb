/*
 * Collects device and app fields once, caches ad placement configuration and turns one placement's
 * configuration into a started chain of ad loaders. requestAdChain drives the flow. It may request
 * limit strategies, reads configuration through loadAdConfig, clamps the load method to the unit
 * type, removes platforms under an active limit, creates a controller per remaining entry and
 * picks a loader. When the saved timestamp is older than three hours it also enqueues a
 * configuration refresh. parseConfigure turns a response into a map keyed by unit id. The
 * singleton shares the cache and both fetching flags across callers.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.tools.ToolUtils
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.bidding.BestPriceCache
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.config.`AdManagerEcpmFiller$typeToken$1`
import com.lanbelor.ads.config.limit.LimitManager
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.data.ConfigureData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.ExtraData
import com.lanbelor.ads.network.AmberAdApi
import com.lanbelor.ads.test.TestManager
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Used as one process-wide instance through getInstance. The constructor reads the global context,
 * so GlobalConfig must already hold it when the first instance is made.
 */
class AdConfigManager {

    val context: Context = GlobalConfig.getInstance().globalContext
    /**
     * Shared by both network requests below. Each request calls createBaseParams on it, and the
     * constructor fills its params map before any method can send a request.
     */
    val requestParams = AdRequestParams(11)
    /**
     * Keyed by unit id. It stays null until loadAdConfig gets a result from one of its sources;
     * once set, loadAdConfig returns it without reading storage again.
     */
    var adConfigCache: Map<String, ControllerData>? = null

    /**
     * Set to true when the limit strategy request is sent. While it stays true, requestAdChain
     * sends no further strategy request.
     */
    @Volatile
    var limitStrategyFetching = false

    /**
     * Set under the instance lock just before the configuration refresh is enqueued. While it is
     * true, a later refresh attempt returns without sending anything.
     */
    @Volatile
    var adDataFetching: Boolean = false

    init {
        // A concurrent map holds the device and app fields gathered below. Every value is stored
        // as text, so numbers are turned into strings by concatenation or toString.
        val map = ConcurrentHashMap<String, String>()
        requestParams.params = map
        val context = GlobalConfig.getInstance().globalContext
        requestParams.context = context

        map["ad_app_brand"] = "" + Build.BRAND
        map["ad_app_model"] = "" + Build.MODEL
        map["ad_app_os"] = "" + Build.VERSION.RELEASE
        map["ad_app_os_i"] = Build.VERSION.SDK_INT.toString() + ""
        map["phone_width"] = ToolUtils.getDisplayWidthPixels(context).toString() + ""
        map["phone_height"] = ToolUtils.getDisplayHeightPixels(context).toString() + ""
        map["ad_app_pkg"] = context.packageName
        map["ad_app_ver"] = AppVersionUtils.getVersionName(context).toString() + ""
        map["ad_app_code"] = "" + AppVersionUtils.getVersionCode(context)
        val sdkVersionCode = SdkVersionProvider.instance.getVersionCode()
        var sdkVersionName: String? = ""
        try {
            // The version name is read from the manifest meta-data key AD_SDK_VERSION_NAME. If the
            // package cannot be found, the name falls back to an empty string.
            sdkVersionName = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                    .getString("AD_SDK_VERSION_NAME")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            sdkVersionName = ""
        }
        map["sdk_version_name"] = sdkVersionName.toString() + ""
        map["sdk_version_code"] = "" + sdkVersionCode
        map["first_open_time"] = AmberAdSdk.getInstance().firstOpenTime.toString()
        var simCountryIso: String? = null
        var simOperatorName: String? = null
        // Each telephony read has its own try block, so a failure in one read still lets the other
        // run. Empty or missing results become "-" below, so neither value is null when the !!
        // reads it.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (telephonyManager != null) {
            try {
                simCountryIso = telephonyManager.simCountryIso
            } catch (e: Exception) {
            }

            try {
                simOperatorName = telephonyManager.networkOperatorName
            } catch (e: Exception) {
            }

        }

        if (TextUtils.isEmpty(simCountryIso)) simCountryIso = "-"
        if (TextUtils.isEmpty(simOperatorName)) simOperatorName = "-"
        map["sim_country_iso"] = simCountryIso!!
        map["sim_operator_name"] = simOperatorName!!
    }

    /** The SDK's start: fetches the config and limits of the app when they are due. */
    fun init(appId: String?, placementId: String?, entry: AdManagerAction?) {
        // Null ids become empty strings, so requestAdChain always receives non-null ids.
        requestAdChain(appId ?: "", placementId ?: "", entry)
    }

    fun loadAdConfig(): Map<String, ControllerData>? {
        // Locks the instance so concurrent first loads read storage only once. Sources are tried
        // in order: the memory cache, then the ad_data_json preference, then the bundled asset.
        // Each later source is tried only while the cache is still null; if all fail, null is
        // returned.
        synchronized(this) {
            if (adConfigCache != null) {
                AdLogger.logDebug("获取广告配置：内存")
            } else {
                val result = WeatherUtils.getAdPreferences(context)
                val json = result.getString("ad_data_json", "")

                // Saved JSON that is malformed, or that throws a NullPointerException while
                // parsing, is dropped silently. The cache then stays null and the bundled asset is
                // tried next.
                if (!TextUtils.isEmpty(json)) {
                    AdLogger.logDebug("获取广告配置：本地")
                    try {
                        val adsData = Gson().fromJson(json, AdRequestData::class.java)
                        adConfigCache = parseConfigure(adsData)
                    } catch (e: JsonSyntaxException) {
                    } catch (ignored: NullPointerException) {
                    }

                }

                if (adConfigCache == null) {
                    AdLogger.logDebug("获取广告配置：内置")
                    val assetManager = context.assets
                    try {
                        val inputStream = assetManager.open("amber_ad_sdk.json")
                        val reader = InputStreamReader(inputStream)
                        val jsonConverter = Gson()
                        // Malformed asset JSON throws and is swallowed, leaving the cache null.
                        val adsData = jsonConverter.fromJson(reader, AdRequestData::class.java)
                        adConfigCache = parseConfigure(adsData)
                    } catch (ignore: Exception) {
                    }

                }

                // Prices are saved only when this call loaded from storage, not on a memory hit.
                BestPriceCache.instance.savePrices(adConfigCache)
            }

            return adConfigCache
        }
    }

    /**
     * Walks the placements in map order and lets TestManager replace or drop each one; a dropped
     * placement is skipped. Returns the app id of the first ad entry whose platform matches, or
     * null if nothing matches or no configuration loads. When several placements use the same
     * platform, HashMap iteration order decides which one wins.
     */
    fun getAppIdByPlatform(platform: Int): String? {
        val configMap = loadAdConfig()
        adConfigCache = configMap
        if (configMap != null) {
            for ((key, value) in configMap) {
                val data = TestManager.tryOverrideControllerData(key, value) ?: continue
                if (data.adList != null) {
                    for (adData in data.adList) {
                        if (adData.platform == platform) {
                            return adData.appId
                        }
                    }
                }
            }
        }

        return null
    }

    /** The app id of the platform's steps (UnityAdProvider's name). */
    fun getAppId(platform: Int): String? = getAppIdByPlatform(platform)

    /**
     * Works in three stages: a possible limit strategy fetch, then building and starting the chain
     * for entry's unit, then a possible configuration refresh. The chain in this call is built
     * from whatever configuration is cached when the second stage runs.
     */
    fun requestAdChain(amberAppId: String, amberPlacementId: String, entry: AdManagerAction?) {
        AdLogger.logDebug("读取广告配置$amberAppId")
        // Three hours is 3*60*60*1000 = 10,800,000 ms. A saved time of 0 means no fetch has
        // happened, so that case always counts as stale. For example, a last update at 1,000,000
        // and a current time of 11,800,001 differ by 10,800,001, which exceeds the interval.
        val interval: Long = 3 * 60 * 60 * 1000L
        val result = WeatherUtils.getAdPreferences(context)
        val lastTime = result.getLong("update_ad_data_time", 0L)
        val curTimeMillis = System.currentTimeMillis()
        val isTimeExceed = lastTime == 0L || curTimeMillis - lastTime > interval
        var isLimitStrategyNotExist = isTimeExceed

        // When the configuration is still fresh, strategies are fetched only if no strategy JSON
        // is saved. The saved JSON is read while holding the LimitManager lock.
        if (!isLimitStrategyNotExist) {
            val limitManager = LimitManager.getInstance(context)
            val lock = limitManager.lock
            lock.lock()
            val strategyJson = WeatherUtils.getAdPreferences(limitManager.context)
                    .getString("preference_ad_limit_strategy_data_json", "")
            lock.unlock()
            isLimitStrategyNotExist = TextUtils.isEmpty(strategyJson)
        }
        if (isLimitStrategyNotExist && !limitStrategyFetching) {
            limitStrategyFetching = true
            AdLogger.logDebug("从线上获取广告禁用策略配置==>APPID:$amberAppId")
            val params = requestParams.createBaseParams()
            params["app_id"] = amberAppId
            val netManager = NetManager.getInstance()
            // Passes the application context whether the global context is the Application itself
            // or another kind of context.
            val appContext = if (context !is Application) context.applicationContext else context
            netManager.fastRequestStringAsync(appContext, GlobalConfig.getInstance().domainConfig.getDomainUrl(1) + "/adcontrol.php", Method.GET, null, Params.create(params), ConfigRequestListener(this))
        }

        val configMap = loadAdConfig()
        adConfigCache = configMap

        if (entry != null) {
            val controllerData = TestManager.tryOverrideControllerData(amberPlacementId, configMap?.get(amberPlacementId))

            val cd = controllerData?.clone()
            // entry.target must be an AdUnitController; any other type makes this cast throw
            // ClassCastException.
            val target = entry.target as AdUnitController

            if (cd == null) {
                target.reportRequestFailure("ad_config_is_null")
            } else {
                val adUnitId = target.adUnitId
                val adUnitType = target.unitType

                AdLogger.logInfo(String.format("广告配置获取成功 ==> AdTypeId:%d,AmberAppId:%s,AmberPlacementId:%s", adUnitType,
                        target.adUnitName, adUnitId))
                AdLogger.logInfo("======================================================")

                // Clamps the load method by unit type. Types 1, 2 and 5 accept 1, 5, common,
                // full-screen and top-value methods. Types 3 and 4 accept view-ad methods in place
                // of full-screen ones. Type 8 accepts view-ad methods but not top-value ones. Any
                // other type, and any rejected method, becomes 1. For example, type 8 with a
                // method that is only top-value ends at 1.
                var loadMethod = cd.loadMethod
                when (adUnitType) {
                    1, 2, 5 -> {
                        loadMethod = if (loadMethod == 1 || ConfigConverter.isCommonLoadMethod(loadMethod) || ConfigConverter.isFullScreenLoadMethod(loadMethod) || ConfigConverter.isTopValueLoadMethod(loadMethod) || loadMethod == 5) {
                            loadMethod
                        } else {
                            1
                        }
                    }
                    3, 4 -> {
                        loadMethod = if (loadMethod == 1 || ConfigConverter.isCommonLoadMethod(loadMethod) || ConfigConverter.isViewAdLoadMethod(loadMethod) || ConfigConverter.isTopValueLoadMethod(loadMethod) || loadMethod == 5) {
                            loadMethod
                        } else {
                            1
                        }
                    }
                    8 -> {
                        loadMethod = if (loadMethod == 1 || ConfigConverter.isCommonLoadMethod(loadMethod) || ConfigConverter.isViewAdLoadMethod(loadMethod) || loadMethod == 5) {
                            loadMethod
                        } else {
                            1
                        }
                    }
                    else -> {
                        loadMethod = 1
                    }
                }
                cd.loadMethod = loadMethod

                AdLogger.logInfo(String.format("AdTypeId:%d,LoadMethod:%d,AmberAppId:%s,AmberPlacementId:%s==>%s", target.unitType,
                        cd.loadMethod, target.adUnitName, target.adUnitId, if (cd.adList == null) "NULL" else cd.adList.toString()))

                AdLogger.logInfo("======================================================")

                // Resets the reason for an empty chain. retryCount -1 means no reason yet, 1 means
                // no entries were configured, 2 means every entry was limited, and other values
                // come from errorFlags below.
                target.lastError = ""
                target.retryCount = -1
                val adDataList: List<AdData>? = cd.adList
                val iAdDataList = mutableListOf<AdData?>()

                /**
                 * 广告的禁用策略
                 */
                if (adDataList != null && adDataList.isNotEmpty()) {
                    val removedIds = HashSet<String>()

                    for (adData in adDataList) {
                        val platform = adData.platform
                        val limitManager = LimitManager.getInstance(target.context)
                        val platformId = platform.toString()
                        var isForbid = false
                        // A platform is forbidden by the first unexpired limit whose id is ID_ALL
                        // or the platform number as text. Any expired entry seen during the scan
                        // makes updateLimitInfos(null) run afterwards. For example, a limit with
                        // startTime 1,000 and duration 500 stops applying once the clock reaches
                        // 1,500.
                        if (!TextUtils.isEmpty(platformId) && !limitManager.limitInfos.isEmpty()) {
                            val iterator = limitManager.limitInfos.iterator()
                            var hasExpired = false
                            while (iterator.hasNext()) {
                                val limitInfo = iterator.next() as LimitInfo? ?: continue
                                // expired entries are skipped and trigger a refresh afterwards
                                if (limitInfo.startTime + limitInfo.duration <= System.currentTimeMillis()) {
                                    hasExpired = true
                                    continue
                                }
                                if (!TextUtils.equals("ID_ALL", limitInfo.id) && !TextUtils.equals(platformId, limitInfo.id)) {
                                    continue
                                }
                                if (AmberAdSdk.getInstance().isTestAd) {
                                    AdLogger.logTrace("limit $platformId , info :$limitInfo", null)
                                    AdLogger.logTrace("limit  until now = " + (System.currentTimeMillis() - limitInfo.startTime), null)
                                }
                                isForbid = true
                                break
                            }
                            if (hasExpired) {
                                limitManager.updateLimitInfos(null)
                            }
                            AdLogger.logTrace("limit  for  $platformId = $isForbid", null)
                        }
                        if (isForbid) {
                            // removedIds is a set, so each platform appears once in the error
                            // text. For example, lastError can read ad_remove_limit_7_limit_9, in
                            // HashSet iteration order.
                            removedIds.add("limit_$platform")
                            AdLogger.logWarning(String.format("【%s->Limit】广告移除 %d 平台", AdTypeNames.valueOf(target.unitType).uppercase(Locale.getDefault()), platform))
                        } else {
                            iAdDataList.add(adData)
                        }
                    }
                    if (iAdDataList.isEmpty()) {
                        target.retryCount = 2
                        target.lastError = "ad_remove_" + TextUtils.join("_", removedIds)
                    }
                } else {
                    target.lastError = "ad_chains_is_empty"
                    target.retryCount = 1
                }
                AdLogger.logInfo("广告请求链的最终配置：$iAdDataList")
                val adChain2 = mutableListOf<BaseAdController>()
                if (iAdDataList.isNotEmpty()) {
                    val errorBuilder = StringBuilder()
                    var errorFlags = 0
                    var biddingIndex = 0
                    for (index in 0 until iAdDataList.size) {
                        val adData = iAdDataList[index] ?: continue
                        // Passing adChain2.size as the position keeps positions consecutive among
                        // added controllers, even when an entry fails or is skipped.
                        val newAdController = target.createAd(target, adChain2.size, cd, adData)
                        if (newAdController == null) {
                            // errorFlags collects bits: a null controller sets 3 and an over-value
                            // 50002 entry sets 4, so both together give 7. It becomes retryCount
                            // only if no controller ends up in the chain.
                            errorFlags = errorFlags or 3
                            if (errorBuilder.lastIndexOf("create") == -1) {
                                errorBuilder.append("create_controller_null,")
                            }
                        } else {
                            newAdController.chain = adChain2
                            // A platform 50002 controller is left out when the stats tracker
                            // reports it as over value. Kept 50002 controllers receive increasing
                            // bidding indexes, starting at 0, only when the load method is a
                            // bidding one.
                            if (adData.platform == 50002) {
                                if (target.statsTracker.isOverValue(newAdController)) {
                                    errorFlags = errorFlags or 4
                                    if (errorBuilder.lastIndexOf("admob_over_value") == -1) {
                                        errorBuilder.append("admob_over_value,")
                                    }

                                    AdLogger.logConfig("TopValue -> Result <- Admob is over value,it would not added in the RequestAdChain anyway", null)
                                    continue
                                }
                                if (BiddingSupport.getInstance().isBiddingLoadMethod(cd.loadMethod)) {
                                    newAdController.info = AdInfo.withBiddingIndex(target.adPlatformConfig, biddingIndex)
                                    biddingIndex++
                                }
                            }
                            adChain2.add(newAdController)
                        }
                    }
                    if (adChain2.isEmpty()) {
                        target.lastError = errorBuilder.toString()
                        target.retryCount = errorFlags
                    }
                } else {
                    AdLogger.logDebug("inflateSpaceView 广告链为空 不Inflate占位")
                }
                // Loaders receive a read-only view of the chain. cd.adList is replaced with the
                // entries that passed the limit check, including any whose controller could not be
                // created.
                val adChainList = Collections.unmodifiableList(adChain2)
                cd.adList = iAdDataList
                val isEmpty = adChainList.isEmpty()
                // An empty chain logs lib_ad_load_empty with the lastError and retryCount gathered
                // above, then reports a failure to the unit.
                if (isEmpty) {
                    val sentData = Bundle()
                    sentData.putString("reason", target.lastError)
                    sentData.putString("unit_id", adUnitId)
                    sentData.putString("mAdTypeName", AdTypeNames.valueOf(adUnitType))
                    sentData.putString("ad_type", adUnitType.toString())
                    sentData.putString("empty_type", target.retryCount.toString())
                    AnalyticsTracker.logEventWithCode("lib_ad_load_empty", sentData)
                    target.reportRequestFailure("controller_data_is_empty")
                } else {
                    val adPlatformConfig = target.adPlatformConfig
                    // The builder captures the clamped load method. The top-value branch below
                    // changes cd.loadMethod only after this, so the holder keeps the value from
                    // before that change.
                    val builder = AdmobConfigBuilder()
                    builder.adType = adUnitType
                    builder.appId = target.adUnitName
                    builder.placementId = adUnitId
                    builder.configId = cd.configId
                    builder.loadMethod = cd.loadMethod
                    builder.originLoadMethod = cd.originLoadMethod
                    builder.adInfo = target.adPlatformConfig
                    val configHolder = AdConfigHolder(builder)
                    target.adChain.updateConfig(adPlatformConfig, configHolder)
                    val currentLoadMethod = cd.loadMethod
                    val adChain = target.adChain
                    // Method 1 picks NormalAdLoader and method 5 picks CascadeAdLoader. A
                    // top-value method rewrites cd.loadMethod to 7, or to 8 for unit types 3 and
                    // 4. It then counts 50002 controllers and checks whether any 50001 controller
                    // exists, while currentLoadMethod keeps the value from before the rewrite.
                    // Every other method gets DefaultAdLoader.
                    val adLoader: AdLoader = when (currentLoadMethod) {
                        1 -> NormalAdLoader(target, adChain, adChain, cd, adChainList)
                        5 -> CascadeAdLoader(target, adChain, adChain, cd, adChainList)
                        else -> {
                            if (ConfigConverter.isTopValueLoadMethod(currentLoadMethod)) {
                                cd.loadMethod = if (adUnitType != 3 && adUnitType != 4) 7 else 8
                                var isHasTopValue = false
                                var topCounter = 0
                                for (controller in adChainList) {
                                    val platformId = (controller as PlatformAdController).platformId
                                    if (platformId == 50002) {
                                        topCounter++
                                        continue
                                    }
                                    if (platformId == 50001) {
                                        isHasTopValue = true
                                    }
                                }
                                // With more than three 50002 controllers, the show loader is
                                // chosen only when a 50001 controller exists and the method is 11.
                                // For example, four 50002 controllers and no 50001 give 9, not 11,
                                // so TopValueAdLoader is used. With three or fewer, method 11
                                // alone selects the show loader. Only the top-value branches set
                                // loaded.
                                if (topCounter > 3) {
                                    target.loaded = true
                                    if ((if (!isHasTopValue) 9 else currentLoadMethod) == 11) {
                                        TopValueShowAdLoader(target, adChain, adChain, cd, adChainList)
                                    } else {
                                        TopValueAdLoader(target, adChain, adChain, cd, adChainList)
                                    }
                                } else if (currentLoadMethod == 11) {
                                    target.loaded = true
                                    TopValueShowAdLoader(target, adChain, adChain, cd, adChainList)
                                } else {
                                    DefaultAdLoader(target, adChain, adChain, cd, adChainList)
                                }
                            } else {
                                DefaultAdLoader(target, adChain, adChain, cd, adChainList)
                            }
                        }
                    }
                    // The chosen loader is prepared and then started; these are the only calls
                    // made on it here.
                    adLoader.prepare()
                    adLoader.start()
                }
            }
        }

        // The refresh runs whether or not entry was given, and it runs under the instance lock. It
        // is skipped for mocked ads and while adDataFetching is true. with_ecpm=1 is added to the
        // base parameters, and the response goes to AdSortCallback.
        if (isTimeExceed) {
            synchronized(this) {
                if (!AmberAdSdkImpl.getInnerInstance().isMockedAd()) {
                    if (adDataFetching) {
                        return
                    }
                    adDataFetching = true

                    val baseAdApi: AmberAdApi = AdApiProvider.getAdApi()
                    AdLogger.logDebug("从线上获取广告配置$amberAppId")
                    val tracker = AdConfigLoadTracker(context)
                    val params = requestParams.createBaseParams()
                    params["app_id"] = amberAppId
                    params["with_ecpm"] = "1"

                    val call = baseAdApi.getAdSort(params)
                    val tag = AdSortCallback(2, this, tracker)
                    call.enqueue(tag)
                }
            }
        }

    }


    /**
     * Returns null for null data, a missing configure block or a null controller list; otherwise
     * it returns a map from unitId to ControllerData. Whenever configure is present,
     * configure.config is first saved to the ad_data_config preference.
     */
    fun parseConfigure(data: AdRequestData?): HashMap<String, ControllerData>? {
        if (data == null) {
            return null
        }

        val configure: ConfigureData = data.configure ?: return null

        val requestHost = "${configure.config}"

        WeatherUtils.getPreferencesEditor(this.context).putString("ad_data_config", requestHost).apply()

        val configGlobal = "${configure.configGlobal}"
        val ecpmFiller: EcpmFiller?
        if (!TextUtils.isEmpty(configGlobal)) {
            ecpmFiller = EcpmFiller()
            ecpmFiller.ecpmMap = HashMap()
            if (TextUtils.isEmpty(configGlobal)) {
                AdLogger.logTrace("AdManagerEcpmFiller==> config is null", null)
            } else {
                try {
                    val jsonObject = JSONObject(configGlobal).getJSONObject("admanager_ecpm_list")
                    val typeToken: Type = `AdManagerEcpmFiller$typeToken$1`().type
                    ecpmFiller.ecpmMap = Gson().fromJson<HashMap<String, Double>>(jsonObject.toString(), typeToken)
                } catch (e: JSONException) {
                    AdLogger.logTrace("AdManagerEcpmFiller==> parse config failed", e)
                }
            }
        } else {
            ecpmFiller = null
        }
        val controllerDataList = configure.controller
        var controllerDataMap: HashMap<String, ControllerData>? = null

        controllerDataList?.let { controllers ->
            controllerDataMap = HashMap<String, ControllerData>()
            controllers.forEach { controllerData ->
                ecpmFiller?.run {
                    if (ecpmMap.isNotEmpty()) {
                        val managerAdDataList = controllerData.adList.orEmpty().filter { 50044 == it.platform }
                        for (adData in managerAdDataList) {
                            var ecpm: Double? = ecpmMap[adData.placementId]
                            if (ecpm == null) {
                                ecpm = -1.0
                            }
                            val ecpmValue: Double = ecpm
                            var extraData: ExtraData? = adData.extraData
                            if (!(ecpmValue <= 0.0)) {
                                if (extraData == null) {
                                    extraData = ExtraData()
                                }
                                extraData.ecpm = ecpmValue.toString()
                            }
                            if (extraData != null) {
                                adData.extraData = extraData
                            }
                        }
                    }
                }
                // If two controllers share a unitId, the later one in list order replaces the
                // earlier one.
                controllerDataMap!![controllerData.unitId] = controllerData
            }
        }
        return controllerDataMap
    }

    companion object {
        @JvmStatic
        fun getInstance(): AdConfigManager {
            if (instance == null) {
                synchronized(AdConfigManager::class.java) {
                    if (instance == null) {
                        instance = AdConfigManager()
                    }
                }
            }

            return instance!!

        }

        @Volatile @JvmField
        var instance: AdConfigManager? = null
    }
}
