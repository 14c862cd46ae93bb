/*
 * Runs one startup step per instance, chosen by stage in initialize, and most branches do their
 * work only when isMainProcess is true. Stages 2, 4, 7 and 11 also do some work in other
 * processes: the idle handler, global config and WebView setup, crash handling, and the night mode
 * default. Stage 5 does nothing. Any stage not in 0 to 11 runs update recovery. The steps share
 * state only through singletons such as AppGlobals, GlobalConfig, AmberAdSdk and AppUseInfo, and
 * the caller decides the order in which the stages run.
 */
package app.core

import android.app.Application
import android.app.UiModeManager
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.work.Data

import com.renrafen.lib.appusage.AppUseInfo
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.EaseDomainConfig
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.security.NET
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.update.AppUpdateRecoverManager
import com.elteren.news.radar.App
import com.elteren.news.radar.R
import com.elteren.news.radar.work.InitWork
import com.elteren.news.radar.work.PeriodLiveWork
import com.elteren.news.radar.work.PeriodWork
import com.lanbelor.ads.AmberAdSdk
import com.tencent.mmkv.MMKV

import java.util.TimeZone

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Application startup step; [stage] selects which step runs.
 */
class AppInitTask(val stage: Int) : InitTask {

    override fun initialize(appContext: App, isMainProcess: Boolean) {
        when (stage) {
            // Only launches BackgroundInitJob(2) on the application scope, so this stage returns
            // without waiting for that job.
            0 -> if (isMainProcess) {
                AppGlobals.appScope.launch(block = BackgroundInitJob(2))
            }
            1 -> if (isMainProcess) {
                val adMobCreator: AdPlatformCreator = GoogleAdCreator(0)
                val globalContext = GlobalConfig.getInstance().globalContext
                // Creates the extras bundle lazily while holding the creator's lock, so putInt
                // below always gets a non-null bundle.
                val extras = synchronized(adMobCreator) {
                    var bundle = adMobCreator.extras
                    if (bundle == null) {
                        bundle = Bundle()
                        adMobCreator.extras = bundle
                    }
                    bundle
                }
                // The adaptive banner height, measured in pixels for the global context, reaches
                // the creator only through this extras key.
                extras.putInt(
                    "key_admob_adaptive_ad_size_height",
                    BannerAdSizes.adaptive(globalContext).getHeightInPixels(globalContext)
                )
                // The list order matters because the first creator registered under an id keeps
                // it. If GoogleAdCreator(0) and GoogleAdCreator(1) report the same id, the map
                // keeps the (0) instance.
                val creators: List<AdPlatformCreator?> = listOf(
                    adMobCreator,
                    MediationAdCreator(),
                    AppLovinAdCreator(),
                    PartnerAdCreator(),
                    ExchangeAdCreator(),
                    GoogleAdCreator(1)
                )
                val listener = AdInitListener
                val debug = AppEnv.isDebug()
                val config = AdSdkConfig()
                // A LinkedHashMap keeps the creators in registration order.
                config.creators = LinkedHashMap()
                config.enabled = true
                config.appId = "60287"
                config.debug = debug
                for (creator in creators) {
                    if (creator == null) {
                        // A null entry aborts the whole stage before initSDK is called.
                        throw IllegalArgumentException("IAdPlatformCreator must be not null.")
                    }
                    // Each creator is registered under both of its platform ids; the first one registered wins.
                    val platformId = creator.platformId()
                    val registered = config.creators
                    if (!registered.containsKey(platformId)) {
                        registered[platformId] = creator
                    }
                    val aliasId = creator.aliasPlatformId()
                    if (!registered.containsKey(aliasId)) {
                        registered[aliasId] = creator
                    }
                }
                config.enabled = true
                config.listener = listener
                // initSDK runs only after the creator map and the listener are filled in. The ad
                // choices placement is set after it.
                AmberAdSdk.getInstance().initSDK(config)
                AmberAdSdk.getInstance().setAdChoicesPlacement(1)
            }
            2 -> {
                if (isMainProcess) {
                    val tracker = ServiceLiveTimeUtil()
                    if (!tracker.started) {
                        tracker.started = true
                        // The start time sits in a shared Ref so that the LiveTimeCounter
                        // coroutine reads the same instant used for the reset below.
                        val now = Ref.LongRef()
                        now.element = System.currentTimeMillis()
                        val store = tracker.store
                        // Report the previous foreground service session before resetting the counters.
                        if (store.realTime > 0L) {
                            // Each value is in milliseconds and integer division truncates it to
                            // whole seconds. For example, a wholeTime of 125_900 is reported as
                            // "125". The interval is the time from the previous session's
                            // startTime to now.
                            val interval = ((now.element - store.startTime) / 1000).toString()
                            val wholeTime = (store.wholeTime / 1000).toString()
                            val realTime = (store.realTime / 1000).toString()
                            val sleepTime = (store.sleepTime / 1000).toString()
                            LogUtil.log(
                                "ServiceLiveTimeUtil start timeInterval:" + interval + " wholeTime:" + wholeTime +
                                    " realTime:" + realTime + " sleepTime:" + sleepTime
                            )
                            AppGlobals.analytics().logEvent(
                                "foreground_service_live",
                                Pair("live_time_interval", interval),
                                Pair("live_whole_time", wholeTime),
                                Pair("live_real_time", realTime),
                                Pair("live_sleep_time", sleepTime)
                            )
                        }
                        // The counters are reset before the counter coroutine starts, so the next
                        // report covers only the session that begins now.
                        store.startTime = now.element
                        store.wholeTime = 0L
                        store.realTime = 0L
                        store.sleepTime = 0L
                        tracker.scope.launch(block = LiveTimeCounter(now, tracker))
                    }
                }
                // Registered in every process. The handler runs when the main message queue goes
                // idle.
                Looper.getMainLooper().queue.addIdleHandler(IdleInitHandler(appContext))
            }
            3 -> if (isMainProcess) {
                // getOffset includes daylight saving for the current instant, so the value is
                // -28_800_000 or -25_200_000 milliseconds depending on the date.
                val offset = TimeZone.getTimeZone("America/Los_Angeles").getOffset(System.currentTimeMillis())
                AppUseInfo.getInstance().setDefaultZoneOffset(offset)
                AppUseInfo.getInstance().sendReferrer()
                AppUseInfo.getInstance().startWork(arrayOf("daily_active", "daily_report"))
            }
            4 -> {
                if (isMainProcess) {
                    // Key-value storage and the lifecycle tracker are set up only in the main
                    // process. GlobalConfig below is set up in all processes.
                    MMKV.initialize(appContext)
                    appContext.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
                }
                GlobalConfig.getInstance().init(appContext)
                // Application.getProcessName exists only from API 28 onward.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        val processName = Application.getProcessName()
                        // Android does not allow processes to share one WebView data directory. So
                        // every process except the one named after the package gets a directory
                        // suffix from its process name, and the main process goes through
                        // WebViewProcessHelper.
                        if (appContext.packageName == processName) {
                            WebViewProcessHelper.setup(appContext, processName)
                        } else {
                            WebView.setDataDirectorySuffix(processName)
                        }
                    } catch (e: Exception) {
                        // WebView directory setup is best effort.
                    }
                }
                GlobalConfig.getInstance().setDomainConfig(EaseDomainConfig())
                NET.setDefaultId(5)
                // AppGlobals.application is assigned in every process.
                AppGlobals.application = appContext
                UtilSettings.config = UtilConfig(18)
                WeatherSettings.config = WeatherConfig(19)
            }
            5 -> {
            }
            6 -> if (isMainProcess) {
                // InitWork runs once with zero delay under its simple class name. The two periodic
                // works use fixed names. PeriodLiveWork gets a flex interval of 0, while
                // PeriodWork uses its own flex value.
                val initScheduler = WorkSchedulerProvider.get()
                val initName = InitWork::class.java.simpleName
                val initData = Data.Builder().build()
                initScheduler.enqueueOnce(InitWork::class.java, initName, 0L, initData, false)
                val periodScheduler = WorkSchedulerProvider.get()
                val repeatInterval = PeriodWork.repeatInterval
                val flexInterval = PeriodWork.flexInterval
                val periodData = Data.Builder().build()
                periodScheduler.enqueuePeriodic(PeriodWork::class.java, "PeriodWork", repeatInterval, flexInterval, periodData)
                val liveScheduler = WorkSchedulerProvider.get()
                val liveInterval = PeriodLiveWork.repeatInterval
                val liveData = Data.Builder().build()
                liveScheduler.enqueuePeriodic(PeriodLiveWork::class.java, "PeriodLiveWork", liveInterval, 0L, liveData)
            }
            7 -> {
                // This checks the manifest's debuggable flag, not AppEnv.isDebug, so the two
                // checks can disagree.
                val debuggable = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                if (debuggable) {
                    val logger = AppLog.logger
                    logger.plant(DebugLogTree())
                    logger.plant(ContextLogTree(appContext))
                }
                val crashReporter = CrashReporter(appContext, debuggable)
                // The current default handler must be read before it is replaced, so that
                // CrashHandler can wrap it. This happens in every process.
                val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler(crashReporter, defaultUncaughtExceptionHandler))
                if (isMainProcess) {
                    if (debuggable) {
                        // These resource values are written to the log only in a debuggable build,
                        // in the main process.
                        val facebookAppId = appContext.resources.getString(R.string.facebook_app_id)
                        val facebookClientToken = appContext.resources.getString(R.string.facebook_client_token)
                        val adjustToken = appContext.resources.getString(R.string.adjust_token)
                        val supportEmail = appContext.resources.getString(R.string.app_support_email)
                        val contentAuthority = appContext.resources.getString(R.string.content_authority)
                        val accountType = appContext.resources.getString(R.string.account_type)
                        val storeUrl = appContext.resources.getString(R.string.url_gp)
                        val logger = AppLog.logger
                        logger.tag("AppConfig")
                        logger.info("facebook app id\uff1a" + facebookAppId)
                        logger.info("facebook client token\uff1a" + facebookClientToken)
                        logger.info("adjust token\uff1a" + adjustToken)
                        logger.info("\u8054\u7cfb\u4eba\u4fdd\u6d3b\u90ae\u7bb1\uff1a" + supportEmail)
                        logger.info("\u8d26\u53f7\u4fdd\u6d3bprovider\uff1a" + contentAuthority)
                        logger.info("\u8d26\u53f7\u4fdd\u6d3baccount\uff1a" + accountType)
                        logger.info("\u5206\u4eab\u5230twitter\u7684gp\u94fe\u63a5\uff1a" + storeUrl)
                    }
                }
            }
            8 -> if (isMainProcess) {
                // The builder calls end with init(appContext), which receives privacy level 2,
                // privacy version 1 and the URLs from resources.
                PrivacyManager.getInstance().setPrivacyLevel(appContext, 2).setIconRes(R.mipmap.ic_launcher)
                    .setNameRes(R.string.app_name).setPrivacyVersion(1)
                    .setPrivacyUrl(appContext.getString(R.string.url_privacy))
                    .setTermsOfUse(appContext.getString(R.string.url_terms_of_use)).init(appContext)
            }
            9 -> if (isMainProcess) {
                val screenReceiver = ScreenStateReceiver()
                // These are system broadcasts, so this receiver is registered as exported.
                val screenFilter = IntentFilter()
                screenFilter.addAction("android.intent.action.SCREEN_OFF")
                screenFilter.addAction("android.intent.action.SCREEN_ON")
                screenFilter.addAction("android.intent.action.USER_PRESENT")
                screenFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                ContextCompat.registerReceiver(appContext, screenReceiver, screenFilter, ContextCompat.RECEIVER_EXPORTED)
                val pushReceiver = PushActionReceiver(0)
                // The push receiver is registered as not exported, so only broadcasts from inside
                // the app reach it.
                val pushFilter = IntentFilter()
                pushFilter.addAction("action_push_delete")
                pushFilter.addAction("com.elteren.news.global.br.resident_refresh")
                ContextCompat.registerReceiver(appContext, pushReceiver, pushFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
                // The resident notification is refreshed with false only after both receivers are
                // registered.
                ResidentNotificationManager.refresh(appContext, false)
            }
            10 -> if (isMainProcess) {
                // One showAds value drives both the ad settings and the analytics flag.
                val showAds = SummaryAdConfig.shouldShowAds()
                AppGlobals.newsRepository()
                AdSettings.getInstance().adEnabled = showAds
                AppGlobals.analytics().adEnabled = showAds
                // Custom DNS defaults to on. A value whose source is 0 keeps true. A value from
                // another source that fails asBoolean prints its trace and also keeps true.
                var useCustomDns = true
                val customDns = ConfigValues.read("getInstance(...)", "key_custom_dns")
                // Only a value that did not come from the static defaults overrides the custom DNS switch.
                if (customDns.source != 0) {
                    try {
                        useCustomDns = customDns.asBoolean()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                NetManager.useCustomDns(useCustomDns)
                val listener = SummaryAdListener()
                val listeners = ListenerRegistry.listeners
                // contains compares with equals, so this fresh instance is skipped only if
                // SummaryAdListener treats its instances as equal.
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
            }
            11 -> {
                if (Build.VERSION.SDK_INT >= 31) {
                    // The uimode system service is cast to UiModeManager. This configuration is
                    // applied only on API 31 and later.
                    UiModeApi31.configure(appContext.getSystemService("uimode") as UiModeManager)
                }
                // The default night mode is set in every process, on any API level.
                NightModeSettings.setDefaultMode(1)
            }
            else -> if (isMainProcess) {
                // The exception is reported and thrown again only in debug builds, so release
                // startup continues after a failed update recovery.
                try {
                    AppUpdateRecoverManager.getInstance().startWork()
                } catch (e: Exception) {
                    ErrorReporter.getInstance().report(e)
                    if (AppEnv.isDebug()) {
                        throw e
                    }
                }
            }
        }
    }
}
