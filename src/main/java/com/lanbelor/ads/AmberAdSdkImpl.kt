/*
 * Implements the ad SDK singleton that sets up tracking, logging, limit rules and consent
 * handling, and starts inner ad initialization only after consent allows ad requests. The
 * constructor sets the debug flag, installs the image loader, registers activity tracking once and
 * picks up the shared UmpController. initSDK runs the one-time setup: it records install and open
 * times, checks the three server domains, starts the background steps, watches the limit table and
 * hands a PaidEventHandler to the consent controller. The three consent result handlers log the
 * UMP state and call realInitSDK whenever canRequestAds is true. realInitSDK proceeds only after
 * initSDK has set hasInit, and only once, so initSDK must come first.
 */
package com.lanbelor.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import androidx.annotation.Nullable
import app.core.ActivityTracker
import app.core.AdConfigManager
import app.core.AdLogger
import app.core.AdManagerFactory
import app.core.AdManagerFactoryImpl
import app.core.AdMarker2
import app.core.AdNetworkCallback
import app.core.AdPlatformCreator
import app.core.AdTrackingConfig
import app.core.AdWarmup
import app.core.AppComponents
import app.core.AdTestReceiver
import app.core.LimitQueryCallable
import app.core.DebugReceiverManager
import app.core.DefaultComplianceService
import app.core.DefaultImageLoaderEngine
import app.core.Delay
import app.core.DismissListener
import app.core.DispatchTask
import app.core.EventDispatcher
import app.core.FirebaseIdListener
import app.core.GlobalAdsConfig
import app.core.ImageLoaderEngine
import app.core.ImageLoaders
import app.core.AdSdkConfig
import app.core.InitStepRunnable
import app.core.Installations
import app.core.InstallationsApi
import app.core.LimitObserver
import app.core.LoggerHolder
import app.core.Marker5
import app.core.MessageScheduler
import app.core.PaidEventHandler
import app.core.PendingTasks
import app.core.ProcessNameCache as ProcessInfo
import app.core.ReportCache
import app.core.ReportLifecycleCallbacks
import app.core.RoomDb
import app.core.RoomStatement
import app.core.SdkStartup
import app.core.AdEventTracker
import app.core.SdkInitTask
import app.core.SuccessListener
import app.core.ReceiverCompat
import app.core.TrackingLiveData
import app.core.UmpController
import app.core.WeatherUtils
import app.core.tracker
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanbelor.ads.avazusdk.AvazuSdk
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import com.lanbelor.ads.config.limit.LimitManager
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.logging.Level

@Keep
class AmberAdSdkImpl private constructor() : AmberAdSdk() {
    /**
     * Holds whatever setAdChoicesPlacement last stored, with no range check, and is 0 until it is
     * set.
     */
    private var AD_CHOICES_PLACEMENT = 0
    /**
     * initSDK sets this before it validates the config, so after a call that threw, later calls
     * return at once.
     */
    private var hasInit = false
    /**
     * Set to true by realInitSDK, together with hasInit; this keeps inner initialization to a
     * single run.
     */
    var isInnerAdSdkInitialized = false
        private set
    /**
     * isMockedAd() honours this only while isTestAd() is also true.
     */
    private var isMockedAd = false
    /**
     * initSDK replaces the whole map with the config's map; getAdPlatformCreators exposes it
     * read-only.
     */
    private var mAdPlatformCreators: MutableMap<Int, AdPlatformCreator> = LinkedHashMap()
    /**
     * The constructor installs this into ImageLoaders.engine, which needs the concrete
     * DefaultImageLoaderEngine type.
     */
    private val DEFAULT_IMAGE_LOADER_ENGINE: ImageLoaderEngine = DefaultImageLoaderEngine()
    /**
     * Carries the bidding eCPM factors passed to setBiddingEcpmFactors.
     */
    private var mAdsGlobalConfig: GlobalAdsConfig = GlobalAdsConfig()
    /**
     * Read once at construction. The init block and initSDK cast it to Application, so the global
     * context must be the Application.
     */
    private val context: Context = GlobalConfig.getInstance().getGlobalContext()
    private var mAdComplianceService: Marker5
    private val umpController: UmpController
    /**
     * Both install times stay 0 when the package lookup fails, and isNewUser then reports false.
     */
    private var mFirstInstallTime: Long = 0
    private var mLastUpdateTime: Long = 0
    /**
     * Resolved in initSDK from the stored first-open time, falling back to mFirstInstallTime.
     */
    private var firstOpenTime: Long = 0
    private var appID: String? = null
    private var mInitialConfig: AdSdkConfig? = null

    @Nullable
    private var mAdBlockPlugin: AdMarker2? = null

    init {
        // Runs first so DEBUG is final before anything calls isTestAd.
        initAppDebuggable()
        ImageLoaders.engine = DEFAULT_IMAGE_LOADER_ENGINE as DefaultImageLoaderEngine
        val b1 = ActivityTracker.instance
        // The process-wide initialized flag makes sure the tracker's lifecycle callbacks are
        // registered only once, even if another instance is built.
        if (!ActivityTracker.initialized) {
            ActivityTracker.initialized = true
            (context as Application).registerActivityLifecycleCallbacks(b1)
        }
        mAdComplianceService = DefaultComplianceService()
        // A single UmpController is shared through UmpController.instance and created lazily on
        // first need.
        if (UmpController.instance == null) {
            UmpController.instance = UmpController(context)
        }
        umpController = UmpController.instance
    }

    @SuppressLint("MissingPermission")
    private fun initFirebaseUserId() {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val clientId = DeviceId.getDeviceId(context)
            firebaseAnalytics.setUserId(clientId)
        } catch (ignore: Exception) {
        }
    }

    /**
     * 可调试包，或者元数据 _lib_ads_sdk_pkg_status 不是 release 时为测试工程
     */
    private fun initAppDebuggable() {
        // Infix and binds tighter than !=, so DEBUG is true when the FLAG_DEBUGGABLE bit is set. A
        // non-debuggable build then reads the metadata: "release" gives false, and a missing key
        // gives null and therefore true. When there is no metadata bundle at all, DEBUG stays
        // false.
        val ai = context.applicationInfo
        DEBUG = 0 != ai.flags and ApplicationInfo.FLAG_DEBUGGABLE
        if (!DEBUG) {
            val packageName = context.packageName
            try {
                val appInfo: ApplicationInfo? = context.packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
                if (appInfo != null && appInfo.metaData != null) {
                    val status = appInfo.metaData.getString("_lib_ads_sdk_pkg_status")
                    val isReleaseStatus = TextUtils.equals(status, "release")
                    DEBUG = !isReleaseStatus
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // DEBUG keeps its value from the flag check.
                e.printStackTrace()
            }
        }
    }

    private fun initAppFirstInstallTimeAndLastUpdateTime() {
        try {
            // Flags 0 ask for plain PackageInfo; only the two timestamps are needed.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            mFirstInstallTime = packageInfo.firstInstallTime
            mLastUpdateTime = packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            mFirstInstallTime = 0
            mLastUpdateTime = 0
        }
    }

    private fun statisticalFirstOpenTime() {
        // The flag is written before the event is sent, so lib_ad_fot is tracked at most once per
        // preference store, even if the send fails. initSDK saves a first-open time before it
        // calls this.
        if (WeatherUtils.getPreferences(GlobalConfig.getInstance().getGlobalContext())
                .getBoolean("lib_ad_fot_statistical", false)
        ) {
            return
        }
        WeatherUtils.getPreferencesEditor(GlobalConfig.getInstance().getGlobalContext())
            .putBoolean("lib_ad_fot_statistical", true).apply()
        val bundle = Bundle()
        bundle.putLong("first_install_time", mFirstInstallTime)
        bundle.putLong("first_open_time", WeatherUtils.getFirstOpenTime())
        AdEventTracker.trackAdEvent("lib_ad_fot", false, bundle)
    }

    override fun getGlobalConfig(): GlobalAdsConfig {
        return mAdsGlobalConfig
    }

    override fun getAdPlatformCreators(): Map<Int, AdPlatformCreator?> {
        // The read-only view wraps the map held at call time; a later replacement in initSDK is
        // not reflected in views already handed out.
        return Collections.unmodifiableMap(mAdPlatformCreators)
    }

    override fun getAdComplianceService(): Marker5 {
        return mAdComplianceService
    }

    override fun getAdManagerFactory(): AdManagerFactory {
        // Creates the factory lazily on first request and then returns the shared instance.
        if (AdManagerFactoryImpl.instance == null) {
            AdManagerFactoryImpl.instance = AdManagerFactoryImpl()
        }
        return AdManagerFactoryImpl.instance
    }

    override fun setAdBlockPlugin(@Nullable xh: AdMarker2?) {
    }

    @Nullable
    fun getAdBlockPlugin(): AdMarker2? {
        return null
    }

    override fun setAdChoicesPlacement(adChoicesPlacement: Int) {
        AD_CHOICES_PLACEMENT = adChoicesPlacement
    }

    override fun getAdChoicesPlacement(): Int {
        return AD_CHOICES_PLACEMENT
    }

    override fun isTestAd(): Boolean {
        // DEBUG is fixed by initAppDebuggable when the object is built.
        return DEBUG
    }

    override fun getContext(): Context {
        return context
    }

    override fun getInitialConfig(): AdSdkConfig? {
        return mInitialConfig
    }

    override fun initSDK(initialConfig: AdSdkConfig?): AmberAdSdk {
        if (hasInit) return this //防止重复初始化
        // Set before the null check, so a null config throws and leaves hasInit true.
        hasInit = true
        if (initialConfig == null) {
            throw IllegalArgumentException("InitialConfig must be not null.")
        }
        // Must run before statisticalFirstOpenTime, which reports mFirstInstallTime.
        initAppFirstInstallTimeAndLastUpdateTime()
        val globalContext = GlobalConfig.getInstance().getGlobalContext()
        // A stored value of 0 means no first-open time has been saved yet, so the current time is
        // written once.
        if (WeatherUtils.getFirstOpenTime() == 0L) {
            WeatherUtils.getPreferencesEditor(globalContext)
                .putLong("lib_ad_first_open_time", System.currentTimeMillis()).apply()
        }
        statisticalFirstOpenTime()
        mInitialConfig = initialConfig
        appID = initialConfig.appId
        firstOpenTime = WeatherUtils.getFirstOpenTime()
        // If no first-open time is found, for example 0, the install time is used instead; if that
        // lookup failed too, firstOpenTime stays 0.
        if (firstOpenTime <= 0) {
            firstOpenTime = mFirstInstallTime
        }

        mAdPlatformCreators = initialConfig.platformCreators

        //初始化日志系统
        logLevel(if (!DEBUG && !initialConfig.logEnabled) Level.OFF else Level.ALL)

        //DomainConfig配置的服务器域名：广告配置、广告日志、Avazu
        val adConfigDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(0)
        val adLogDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(1)
        val adAvazuDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(2)
        // Test builds log each configured domain at error level before validation, so the ones
        // that were set are visible before any throw.
        if (AmberAdSdk.getInstance().isTestAd()) {
            if (!TextUtils.isEmpty(adConfigDomain)) {
                Log.e("UrlCfg#AD_CONFIG", adConfigDomain)
            }
            if (!TextUtils.isEmpty(adLogDomain)) {
                Log.e("UrlCfg#AD_LOG", adLogDomain)
            }
            if (!TextUtils.isEmpty(adAvazuDomain)) {
                Log.e("UrlCfg#AD_AVAZU", adAvazuDomain)
            }
        }
        // The three domains are checked in order, and the first empty one throws a
        // RuntimeException out of initSDK.
        if (TextUtils.isEmpty(adConfigDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_CONFIG_DOMAIN is null")
        } else if (TextUtils.isEmpty(adLogDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_LOG_DOMAIN is null")
        } else if (TextUtils.isEmpty(adAvazuDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_AVAZU_DOMAIN is null")
        }

        val context = this.context
        // An empty cached id starts an asynchronous Analytics lookup handled by
        // FirebaseIdListener; any exception is ignored.
        AdTrackingConfig.firebaseId = WeatherUtils.getPreferences(context).getString("lib_firebase_id", "")
        if (TextUtils.isEmpty(AdTrackingConfig.firebaseId)) {
            try {
                FirebaseAnalytics.getInstance(context).appInstanceId
                    .addOnSuccessListener(FirebaseIdListener(context))
            } catch (e: Exception) {
            }
        }
        // Defaults to true when nothing has been cached.
        AdTrackingConfig.limitAdTrackingEnabled = WeatherUtils
            .getPreferences(GlobalConfig.getInstance().getGlobalContext())
            .getBoolean("limit_ad_tracking_enabled", true)
        AdLogger.debug("LimitAdTrackingEnabled=>cached: " + AdTrackingConfig.limitAdTrackingEnabled)
        // Priority 10 equals Thread.MAX_PRIORITY. The step runs alongside the rest of initSDK, not
        // before it.
        val thread = Thread(InitStepRunnable(context, 1))
        thread.priority = 10
        thread.start()
        try {
            // Fetches the installation id asynchronously. Throwable is caught so a missing
            // component does not stop initialization.
            val components = AppComponents.getDefault()
            (components.get(InstallationsApi::class.java) as Installations).getId()
                .addOnSuccessListener(SuccessListener(26))
        } catch (e: Throwable) {
        }
        // firstOpenTime must already be resolved here, because it is passed along with the device,
        // advertising and instance ids.
        AvazuSdk.initSdk(
            DeviceId.getDeviceId(this.context),
            AdTrackingConfig.getAdvertisingId(this.context),
            AdTrackingConfig.getInstanceId(),
            firstOpenTime
        )
        SdkStartup.start()
        val scheduler = MessageScheduler.instance
        // The started flag, checked under the scheduler's monitor, sends the two messages only
        // once per process. The nested lock on the same monitor is reentrant, and removeMessages
        // keeps only one message 2 queued.
        synchronized(scheduler) {
            if (!scheduler.started) {
                scheduler.started = true
                scheduler.handler.sendEmptyMessage(1)
                synchronized(scheduler) {
                    scheduler.handler.removeMessages(2)
                    scheduler.handler.sendEmptyMessage(2)
                }
            }
        }

        //监听限制平台表，并读取缓存的限制策略
        val limitManager = LimitManager.getInstance(this.context)
        // The observing flag keeps this setup, and the forever observer, to a single registration
        // per LimitManager.
        if (!limitManager.observing) {
            limitManager.observing = true
            val dao = limitManager.dao
            val query = RoomStatement.acquire(0, "SELECT * FROM LIMIT_PLATFORMS ORDER BY PLATFORM_ID")
            val tracker = (dao.database as AdsDatabase_Impl).tracker
            val tableNames = arrayOf("LIMIT_PLATFORMS")
            val callable = LimitQueryCallable(3, dao, query)
            // Each resolved name is lowercased with Locale.US to match the tracker's table keys;
            // an unknown name throws out of initSDK.
            val resolvedNames = tracker.resolveViews(tableNames)
            for (name in resolvedNames) {
                if (!tracker.tableIds.containsKey(name.lowercase(Locale.US))) {
                    throw IllegalArgumentException("There is no table with name $name")
                }
            }
            val container = tracker.liveDataContainer
            // observeForever is never removed here, so LimitObserver gets every change to
            // LIMIT_PLATFORMS for as long as the manager lives.
            TrackingLiveData(container.database as RoomDb, container, callable, resolvedNames)
                .observeForever(LimitObserver(limitManager, 1))
            // The cached strategy JSON is read under the manager's lock.
            val lock = limitManager.lock
            lock.lock()
            val strategyJson = WeatherUtils.getPreferences(limitManager.context)
                .getString("preference_ad_limit_strategy_data_json", "")
            lock.unlock()
            // A cached strategy is applied right away when present, so limits hold before the
            // table observer first reports.
            if (!TextUtils.isEmpty(strategyJson)) {
                limitManager.applyStrategy(strategyJson, false)
            }
        }

        AdConfigManager.getInstance().init(appID, null, null)

        // The registered flag keeps the report lifecycle callbacks to a single registration on the
        // application context.
        val d = ReportCache.instance
        val context1 = this.context
        if (!d.registered) {
            d.registered = true
            (context1.applicationContext as Application)
                .registerActivityLifecycleCallbacks(ReportLifecycleCallbacks())
        }

        AdWarmup.instance.start()
        TextUtils.isEmpty(ProcessInfo.instance.name)
        initFirebaseUserId()

        val receiverManager = DebugReceiverManager.instance
        // The receiver is registered only once, under the manager's monitor; a second initSDK path
        // cannot add it twice.
        synchronized(receiverManager) {
            if (!receiverManager.registered) {
                receiverManager.registered = true
                val filter = IntentFilter("com.lanbelor.ads.test.global_configuration")
                filter.addAction("com.lanbelor.ads.test.show_debugger")
                val receiver = AdTestReceiver(1)
                // API 33 added the receiver export flags. On those versions registration goes
                // through ReceiverCompat.
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverCompat.registerReceiver(GlobalConfig.getInstance().getGlobalContext(), receiver, filter)
                } else {
                    GlobalConfig.getInstance().getGlobalContext().registerReceiver(receiver, filter)
                }
            }
        }

        // Runs last, after all the setup above, on the consent controller's executor.
        umpController.execute(PaidEventHandler(this, 4))

        return this
    }

    override fun setBiddingEcpmFactors(biddingEcpmFactors: DoubleArray?) {
        // Stores the array reference as given; null is accepted.
        mAdsGlobalConfig.biddingEcpmFactors = biddingEcpmFactors
    }

    override fun logLevel(level: Level?) {
        // initSDK passes OFF only when the build is not debuggable and logEnabled is false;
        // otherwise it passes ALL.
        AdLogger.logger.setLevel(level)
    }

    val isNewUser: Boolean
        get() = mFirstInstallTime == mLastUpdateTime && mFirstInstallTime != 0L

    override fun getFirstOpenTime(): Long {
        return firstOpenTime
    }

    fun isMockedAd(): Boolean {
        return isMockedAd && isTestAd()
    }

    override fun showConsentFormIfRequiredWhenReady() {
        // The form result goes to showConsentFormResult, which can start inner initialization.
        umpController.loadAndShowConsentFormIfRequired { formError: FormError? -> showConsentFormResult(formError) }
    }

    override fun isUmpPrivacyOptionsRequired(): Boolean {
        // Only REQUIRED counts; NOT_REQUIRED and UNKNOWN both return false.
        return umpController.consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    override fun showUmpPrivacyOptionsForm() {
        // Does nothing when no activity is tracked at the top; dismissal is handled by
        // DismissListener.
        val activity: Activity = ActivityTracker.topActivity ?: return
        UserMessagingPlatform.showPrivacyOptionsForm(activity, DismissListener())
    }

    val isAdComplianceInterceptEnabled: Boolean
        get() {
            AmberAdSdk.getInstance().getInitialConfig()
            return false
        }

    override fun getAppID(): String? {
        return appID
    }

    /*
     * 初始化内部广告，只执行一次
     */
    private fun realInitSDK(initialConfig: AdSdkConfig?): AmberAdSdk {
        //防止多次走初始化逻辑
        if (hasInit && !isInnerAdSdkInitialized) {
            // The flag is set before any work runs, so repeated consent callbacks that pass the
            // canRequestAds check enter this block only once.
            isInnerAdSdkInitialized = true
            val dispatcher = EventDispatcher.instance
            val startupTask = SdkInitTask(initialConfig, 1)
            // On the main thread the startup task is dispatched at once; other threads post it to
            // the dispatcher's handler wrapped in a DispatchTask.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatcher.dispatch(4096, startupTask)
            } else {
                dispatcher.handler.post(DispatchTask(dispatcher, 4096, startupTask, 3))
            }
            if (initialConfig!!.initTasks != null) {
                // adInited is set before the queued runnables run.
                PendingTasks.adInited = true
                val l = LoggerHolder.logger
                l.tag("jordan")
                l.d("amber ad onRealInitCalled ")
                val pendingRunnables = PendingTasks.pendingRunnables
                if (!pendingRunnables.isEmpty()) {
                    // The queued tasks run in order on the current thread; each element is cast to
                    // Runnable.
                    for (task in pendingRunnables) {
                        (task as Runnable).run()
                    }
                }
                // Clears initTasks on the shared config object once the queued runnables have run.
                initialConfig.initTasks = null
            }
        }
        return this
    }

    /*
     * UMP结果回调的接口
     */
    private fun gatherConsentResult(formError: FormError?) {
        // Builds one log line with canRequestAds and the consent status, and appends the error
        // code and message when the form reported an error.
        val builder = StringBuilder("UMP -> Update 和 loadAndShowForm 结果" +
                "：canRequestAd=")
            .append(umpController.consentInformation.canRequestAds())
            .append(", statusCode=")
            .append(umpController.consentInformation.consentStatus)
        if (formError != null) {
            builder.append(", errorCode $ msg=")
                .append(formError.errorCode)
                .append(" & ")
                .append(formError.message)
        }
        AdLogger.log(builder.toString())
        // Inner initialization starts only once consent allows ad requests; otherwise the SDK
        // waits for a later consent result.
        if (umpController.consentInformation.canRequestAds()) {
            //可以请求广告时才初始化内部广告(UMP)
            realInitSDK(mInitialConfig)
        }
    }

    private fun initConsentResult(formError: FormError?) {
        val builder = StringBuilder("UMP -> Update 结果" +
                "：canRequestAd=")
            .append(umpController.consentInformation.canRequestAds())
            .append(", statusCode=")
            .append(umpController.consentInformation.consentStatus)
        if (formError != null) {
            builder.append(", errorCode $ msg=")
                .append(formError.errorCode)
                .append(" & ")
                .append(formError.message)
        }
        AdLogger.log(builder.toString())
        // While consent status is UNKNOWN, a default network callback is registered once, guarded
        // by AdNetworkCallback.instance. Registration errors are logged and do not stop the
        // canRequestAds check below.
        if (umpController.consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
            // 同意状态未知时注册网络回调
            val context = this.context
            if (AdNetworkCallback.instance == null) {
                try {
                    val callback = AdNetworkCallback()
                    AdNetworkCallback.instance = callback
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    val systemService = context.getSystemService("connectivity")
                    (systemService as ConnectivityManager).registerDefaultNetworkCallback(callback)
                    AdLogger.log("AmberAdNetworkCallback registerNetworkCallback")
                } catch (e: Exception) {
                    AdLogger.error("registerNetwork error.", e)
                }
            }
        }
        if (umpController.consentInformation.canRequestAds()) {
            //可以请求广告时才初始化内部广告(UMP)
            realInitSDK(mInitialConfig)
        }
    }

    /**
     * 通用同意表单结果回调
     */
    private fun showConsentFormResult(formError: FormError?) {
        val builder = StringBuilder("UMP -> loadAndShowConsentFormIfRequired 结果" +
                "：canRequestAd=")
            .append(umpController.consentInformation.canRequestAds())
            .append(", statusCode=")
            .append(umpController.consentInformation.consentStatus)
        if (formError != null) {
            builder.append(", errorCode $ msg=")
                .append(formError.errorCode)
                .append(" & ")
                .append(formError.message)
        }
        AdLogger.log(builder.toString())
        // Same rule as the other consent handlers: inner initialization starts only when ads may
        // be requested.
        if (umpController.consentInformation.canRequestAds()) {
            realInitSDK(mInitialConfig)
        }
    }

    /** A request of [activity]'s placement asks for consent again (an interstitial's trigger, type 3). */
    fun gatherConsentAndShowFormWhenRequestAd(activity: Activity?) {
        gatherConsentAndShowFormWhenRequestAd(3)
    }

    /***
     * 重新拉取UMP表单结果，可以请求广告时初始化内部广告
     */
    fun gatherConsentAndShowFormWhenRequestAd(type: Int) {
        // Events are tracked only while ads cannot be requested. Type 0 sends retry_upm_update
        // with an empty bundle; types 3 and 4 send their trigger event with UMP_not_allowed=TRUE;
        // types 1, 2 and others send nothing.
        if (!umpController.consentInformation.canRequestAds()) {
            var method: String? = null
            when (type) {
                0 -> method = "retry_upm_update"
                1 -> {}
                2 -> {}
                3 -> method = "interstitial_ad_trigger"
                4 -> method = "reward_ad_trigger"
                else -> {}
            }
            if (method != null) {
                val params = if (type == 0) Delay.bundleOf() else Delay.bundleOf(Pair("UMP_not_allowed", "TRUE"))
                AdEventTracker.trackAdEvent(method, false, params)
            }
        }

        // The consent update and form always run, even when ads are already allowed; the guard in
        // realInitSDK keeps inner initialization to a single run.
        umpController.execute(
            Runnable {
                umpController.requestConsentInfoUpdateAndLoadAndShowForm { formError: FormError? -> this.gatherConsentResult(formError) }
            }
        )
    }

    companion object {

        private const val TAG = "AmberAdSdk"

        /**
         * 是否为测试工程
         */
        private var DEBUG = false

        /**
         * Throws ClassCastException if the base singleton is not an AmberAdSdkImpl.
         */
        @JvmStatic
        fun getInnerInstance(): AmberAdSdkImpl {
            return AmberAdSdk.getInstance() as AmberAdSdkImpl }

        /**
         * gather consent result callback will be received.
         */
        @JvmStatic
        fun onGatherConsentFormResult(impl: AmberAdSdkImpl, formError: FormError?) {
            // The three companion methods only forward to the private handlers, so callbacks built
            // outside the class can reach them.
            impl.gatherConsentResult(formError)
        }

        /**
         * init consent result callback will be received.
         */
        @JvmStatic
        fun onInitConsentResult(impl: AmberAdSdkImpl, formError: FormError?) {
            impl.initConsentResult(formError)
        }

        /**
         * show consent form result callback will be received.
         */
        @JvmStatic
        fun onShowConsentFormResult(impl: AmberAdSdkImpl, formError: FormError?) {
            impl.showConsentFormResult(formError)
        }
    }
}
