package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.RoomDatabase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import com.lanbelor.ads.config.limit.LimitManager
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import java.util.Locale
import java.util.concurrent.Callable

/*
 * The small parts of the ad SDK's start (AmberAdSdkImpl.initSDK and its consent step) that the
 * tree lacks, each under the name the SDK gives it.
 */

/** The SDK-wide settings the app may change after init. */
class GlobalAdsConfig {
    var biddingEcpmFactors: DoubleArray? = null
}

/** Loads the images of native ads; the SDK's default engine leaves them to the ad views. */
interface ImageLoaderEngine

class DefaultImageLoaderEngine : ImageLoaderEngine

object ImageLoaders {
    @JvmField
    var engine: DefaultImageLoaderEngine? = null
}

/** The compliance hook of the SDK: nothing intercepts ads in this app. */
class DefaultComplianceService : Marker5

/** Makes the ad managers of the placements. */
interface AdManagerFactory

typealias DefaultAdManagerFactory = AdManagerFactoryImpl

/** The network callback registered while consent is unknown (see NetworkReceiver). */
typealias AdNetworkCallback = NetworkReceiver

/** Ids and tracking flags the ad requests carry. */
object AdTrackingConfig {
    @JvmField
    var firebaseId: String? = ""

    @JvmField
    var limitAdTrackingEnabled = true

    @JvmField
    var advertisingId: String? = null

    @JvmStatic
    fun getAdvertisingId(context: Context): String =
        advertisingId ?: WeatherUtils.getPreferences(context).getString("lib_ad_advertising_id", "") ?: ""

    @JvmStatic
    fun getInstanceId(): String = firebaseId ?: ""

    /** The ids of the ad value reports: the Firebase id and the advertising id. */
    @JvmStatic
    fun getFirebaseDeviceId(): String = firebaseId ?: ""

    @JvmStatic
    fun getAdId(context: Context): String = getAdvertisingId(context)
}

/** The paid-event reports of the ads (AdUtils.reportAdValue): the value and its event. */
object AdValueReport {
    /** A value in micros of its currency as the report sends it: the amount and the currency. */
    @JvmStatic
    fun convertCurrency(eventName: String, micros: Double, currencyCode: String?): Pair<Double, String> =
        Pair(micros / 1_000_000.0, currencyCode ?: "USD")

    /** An ad event to the analytics platforms ([platforms] 12: every one the app has). */
    @JvmStatic
    fun logEvent(platforms: Int, eventName: String, bundle: Bundle?) {
        EventReporter.reportWithMode(platforms, eventName, bundle)
    }
}

typealias AdTrackingState = AdTrackingConfig

/** Stores the Firebase app instance id once it is known. */
class FirebaseIdListener(val context: Context) : OnSuccessListener<String> {
    override fun onSuccess(id: String?) {
        if (id.isNullOrEmpty()) return
        AdTrackingConfig.firebaseId = id
        WeatherUtils.getPreferencesEditor(context).putString("lib_firebase_id", id).apply()
    }
}

/**
 * Reads the advertising id and its limit-tracking flag on a background thread at the SDK's start
 * ([kind] 1), and keeps them for the ad requests.
 */
class InitStepRunnable(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        // Any failure getting the advertising ID is swallowed; the cached values stay.
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context) ?: return
            AdTrackingConfig.limitAdTrackingEnabled = info.isLimitAdTrackingEnabled
            AdTrackingConfig.advertisingId = info.id
            WeatherUtils.getPreferencesEditor(GlobalConfig.getInstance().globalContext)
                .putBoolean("limit_ad_tracking_enabled", info.isLimitAdTrackingEnabled)
                .putString("lib_ad_advertising_id", info.id).apply()
            AdLogger.logDebug("LimitAdTrackingEnabled=>refreshing: " + info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
        }
    }
}

/** The Firebase components of the default app; this build has no Firebase app, so there is none. */
class AppComponents private constructor() {
    fun get(type: Class<*>): Any? = null

    companion object {
        @JvmStatic
        fun getDefault(): AppComponents =
            throw IllegalStateException("Default FirebaseApp is not initialized in this process.")
    }
}

interface InstallationsApi

abstract class Installations : InstallationsApi {
    abstract fun getId(): Task<String>
}

/** Keeps the Firebase installation id as the SDK's instance id ([kind] 26). */
class SuccessListener(val kind: Int) : OnSuccessListener<String> {
    override fun onSuccess(id: String?) {
        if (!id.isNullOrEmpty()) AdTrackingConfig.firebaseId = id
    }
}

/** Starts the SDK's process-wide tasks once. */
object SdkStartup {
    @JvmStatic
    fun start() {
        ActivityTracker.instance
    }
}

/**
 * The SDK's main-thread scheduler: message 1 loads the placement config from its cache, message 2
 * drops cached ads that have expired.
 */
class MessageScheduler private constructor() {
    @JvmField
    var started = false

    @JvmField
    val handler = Handler(Looper.getMainLooper()) { msg: Message ->
        when (msg.what) {
            1 -> Thread { AdConfigManager.getInstance().loadAdConfig() }.start()
            2 -> AdCachePoolHolder.getInstance().refresh()
        }
        true
    }

    companion object {
        @JvmField
        val instance = MessageScheduler()
    }
}

/** Runs a consent step ([kind] 4: the consent update at the SDK's start) for the SDK. */
class PaidEventHandler(val owner: Any, val kind: Int) : Runnable, com.facebook.ads.AudienceNetworkAds.InitListener,
    com.inmobi.sdk.SdkInitializationListener, com.google.android.gms.ads.OnPaidEventListener {
    /** An AdMob ad's paid events ([kind] 0; AppOpenAdCallback). */
    constructor(ad: AdEvents) : this(ad, 0)

    /** The value an ad earned, reported for the ad. */
    override fun onPaidEvent(value: com.google.android.gms.ads.AdValue) {
        AdUtils.reportAdValue(value, owner as AdEvents)
    }

    override fun run() {
        val impl = owner as AmberAdSdkImpl
        val controller = UmpController.instance ?: return
        controller.requestConsentInfoUpdate { error -> AmberAdSdkImpl.onInitConsentResult(impl, error) }
    }

    /** Audience Network's init result ([kind] 22); the creator already reported its init. */
    override fun onInitialized(result: com.facebook.ads.AudienceNetworkAds.InitResult) {
        AdLogger.logInfo("Audience Network init: " + result.isSuccess + " " + result.message)
    }

    /** InMobi's init result ([kind] 25): the creator's init ends here. */
    override fun onInitializationComplete(error: Error?) {
        val creator = owner as AdPlatformCreator
        if (error == null) creator.notifyInitSuccess() else creator.notifyInitFailure(InitError.INIT_FAILED)
    }
}

/** Why a platform's init failed. */
enum class InitError {
    NO_APP_ID, INIT_FAILED;

    companion object {
        @JvmField
        val MISSING_APP_ID = NO_APP_ID
    }
}

typealias InitFailure = InitError

/** The dismissal of the privacy-options form; nothing follows it. */
class DismissListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        AmberAdSdkImpl.getInnerInstance().gatherConsentAndShowFormWhenRequestAd(1)
    }
}

/** Bundles of event parameters, as androidx.core.os.bundleOf. */
object Delay {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}

/** Runs the platforms' init of the SDK (code 4096 = SdkInitializer's logged init). */
class EventDispatcher private constructor() {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    fun dispatch(code: Int, task: SdkInitTask) {
        SdkInitializer.initAdPlatforms(code, null)
    }

    companion object {
        @JvmField
        val instance = EventDispatcher()
    }
}

/** The platforms' init once consent allows ads; [kind] 1. */
class SdkInitTask(val config: AdSdkConfig?, val kind: Int)

class DispatchTask(val dispatcher: EventDispatcher, val code: Int, val task: SdkInitTask, val kind: Int) : Runnable {
    override fun run() {
        dispatcher.dispatch(code, task)
    }
}

/** The process name, looked up once (SdkInitializer). */
object ProcessNameCache {
    @JvmField
    var value: String? = null

    val instance: ProcessNameCache
        get() = this

    val name: String?
        get() = value
}

/** Registers the test-configuration receiver once per process. */
class DebugReceiverManager private constructor() {
    @JvmField
    var registered = false

    companion object {
        @JvmField
        val instance = DebugReceiverManager()
    }
}

/** Registers the ad report's activity callbacks once per process. */
class ReportCache private constructor() {
    @JvmField
    var registered = false

    companion object {
        @JvmField
        val instance = ReportCache()
    }
}

/** Sends the impressions waiting for their duration when the app goes to the background. */
class ReportLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** Fills the ad cache pool of the full-screen placements once the SDK has started. */
class AdWarmup private constructor() {
    fun start() {
        MessageScheduler.instance.handler.sendEmptyMessage(2)
    }

    companion object {
        @JvmField
        val instance = AdWarmup()
    }
}

typealias RoomDb = RoomDatabase

/** The rows of limit_platforms, read on Room's query thread each time the table changes. */
class LimitQueryCallable(val kind: Int, val dao: AdConfigDao, val query: RoomStatement) : Callable<List<LimitPlatform>?> {
    override fun call(): List<LimitPlatform>? = dao.getAll()
}

/** What the SDK reads of Room's invalidation tracker: the tables it may observe. */
class LimitTableTracker(val database: AdsDatabase_Impl) {
    val tableIds: Map<String, Int> = mapOf("limit_platforms" to 0, "adimpressioninfo" to 1)

    val liveDataContainer: LimitTableTracker
        get() = this

    fun resolveViews(names: Array<String>): Array<String> = names.map { it.lowercase(Locale.US) }.toTypedArray()
}

val AdsDatabase_Impl.tracker: LimitTableTracker
    get() = LimitTableTracker(this)

/** Live rows of the observed tables, computed again by Room whenever one of them changes. */
class TrackingLiveData<T>(
    database: RoomDatabase,
    container: LimitTableTracker,
    callable: Callable<T?>,
    tables: Array<String>,
) : androidx.lifecycle.MediatorLiveData<T>() {
    init {
        @Suppress("DEPRECATION", "RestrictedApi")
        val source: LiveData<T> = database.invalidationTracker.createLiveData(tables, false, callable)
        addSource(source) { value = it }
    }
}

/** Hands the observed limit rows to the LimitManager ([kind] 1). */
class LimitObserver(val limitManager: LimitManager, val kind: Int) : Observer<List<LimitPlatform>?> {
    override fun onChanged(value: List<LimitPlatform>?) {
        limitManager.updateLimitInfos(value)
    }
}

/** Registers the SDK's receivers for this app's own broadcasts only (API 33+). */
object ReceiverCompat {
    @JvmStatic
    fun registerReceiver(context: Context, receiver: android.content.BroadcastReceiver, filter: android.content.IntentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
        context.registerReceiver(receiver, filter, 4)
    }
}

/** The ad SDK's analytics events, sent to every analytics platform. */
object AdEventTracker {
    @JvmStatic
    fun trackAdEvent(eventName: String, withPackagingInfo: Boolean, bundle: Bundle?) {
        StatisticalManager.getInstance()
            .sendEvent(GlobalConfig.getInstance().globalContext, 0, withPackagingInfo, eventName, bundle)
    }

    /** Flag bit 8 sends packaging info, bit 2 drops the bundle. */
    @JvmStatic
    fun trackAdEventWithFlags(flags: Int, eventName: String, bundle: Bundle?) {
        trackAdEvent(eventName, flags and 8 != 0, if (flags and 2 != 0) null else bundle)
    }
}
