package app.core

import android.content.Context
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.protocol.IDynamicBidExt
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/*
 * The pieces of the platform creators' init (and of the controllers they make) that the tree
 * lacks, under the names the creators give them.
 */

/** A platform's init result for its creator. */
abstract class InitCallback {
    open fun onInitComplete(typeId: Int) {}

    open fun onInitFailed(typeId: Int, error: InitError) {}
}

/** Unity's init listener: the SDK's result goes to the creator's callback. */
class UnityInitListener(val callback: InitCallback) : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {
        callback.onInitComplete(50033)
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
        AdLogger.logWarning("Unity init failed: $error $message")
        callback.onInitFailed(50033, InitError.INIT_FAILED)
    }
}

/** The lock under which Unity's creator starts the SDK (the creator names it NewsPushHelper.instance). */
object UnityInitLock {
    @JvmField
    val instance = Any()
}

/** Whether the user restricted data use for ads (no personalised ads); not set by this app. */
object PrivacySettings {
    @JvmField
    var restricted = false
}

/** A network's bidder token, fetched once its SDK started: who waits for it and the token. */
class TokenFetcher(val name: String) {
    lateinit var lock: ReentrantLock
    lateinit var condition: Condition
    var ready = false

    @Volatile
    var fetching = false
        private set

    @Volatile
    var token: String? = null
        private set

    fun setFetching(value: Boolean) {
        fetching = value
    }

    fun setToken(value: String?) {
        lock.lock()
        try {
            token = value
            condition.signalAll()
        } finally {
            lock.unlock()
        }
    }
}

/** A log of one component under its tag. */
class TagLogger(val tag: String) {
    fun log(message: Any?) {
        AdLogger.logDebug("$tag: $message")
    }
}

/** The device's advertising id and tracking flag as the AppLovin creator reads them. */
object DeviceAdInfo {
    val limitAdTracking: Boolean
        get() = AdTrackingConfig.limitAdTrackingEnabled

    @JvmStatic
    fun getAdvertisingId(context: Context): String = AdTrackingConfig.getAdvertisingId(context)
}

/** Which load methods make Audience Network bid. */
object BiddingHelper {
    @JvmStatic
    fun isBidding(loadMethod: Int): Boolean = LoadMethods.isRetryCode(loadMethod)
}

/** Audience Network's init as its creator reports it: done once the creator says so. */
class FacebookInitializer {
    @Volatile
    var initialized = false

    fun onInitComplete(error: Throwable?) {
        initialized = error == null
        val creator = AmberAdSdk.getInstance().adPlatformCreators[50001] ?: return
        if (error == null) creator.notifyInitSuccess() else creator.notifyInitFailure(InitError.INIT_FAILED)
    }
}

/** The application context Audience Network's preloads use. */
object PreloadProvider {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context
    }
}

/** Audience Network's test mode, as the creator set it. */
object DebugSettings {
    @JvmField
    var isTestMode = false
}

/** Lists of arrays (InMobi's creator). */
object ListUtils2 {
    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.toList()
}

/**
 * The bidding controllers' place (FacebookBiddingAd, UnityBidAd, AppLovinBiddingAd,
 * InMobiAdController): the bidding kits are not in this build, so such a step fails its load and
 * the chain goes on.
 */
class BiddingAdController(adManager: AdManager, adConfig: AdConfig) : BaseAdController(adManager, adConfig) {
    var requestList: ArrayList<Any>? = null
    var adList: ArrayList<Any>? = null

    override fun loadAd() {
        loadListener.onAdLoadFailure(this, AdError2.create(this, "bidding is not supported in this build"))
    }

    /** Set once the step's bid was acted on (AdRequestNotifier): loaded with it, or failed. */
    var biddingFailed = false

    /** The auction's winning bid; without the bidding kits there is none. */
    var winningBid: String? = null

    /** Loads the step's ad with the winning [bid]; without the bidding kits the load fails. */
    fun loadWithBid(bid: String) = loadAd()

    /** Hands the step's errors to its chain. */
    val errorDispatcher = ErrorDispatcher { controller, error -> loadListener.onAdLoadFailure(controller, error) }

    /** The Facebook bid the step was given (RunnableAdapter kind 27), and the one it goes on with. */
    var bidResult: FacebookBid? = null
    var currentBid: FacebookBid? = null

    /** Told of the bid's value before the step loads with it. */
    val bidListeners = ArrayList<BidListener>()

    /** Fails the step's load with [message]. */
    fun notifyError(message: String) = loadListener.onAdLoadFailure(this, AdError2.create(this, message))

    /** Whether the win-rate optimisation holds the bid back; without the bidding kits nothing does. */
    fun shouldIntercept() = false

    /** Loads the step's ad with a Facebook [bid]; without the bidding kits the load fails. */
    fun loadWithBid(bid: FacebookBid) = loadAd()
}

/** Where a chain step's errors go. */
fun interface ErrorDispatcher {
    fun dispatchError(controller: BaseAdController, error: AdError2)
}

/** AppLovin MAX's controller (ApplovinController's place), through NetworkAdController. */
class AppLovinMaxController(adManager: AdManager, adConfig: AdConfig) : NetworkAdController(adManager, adConfig, 4), IDynamicBidExt {
    /** The floor eCPM that the cloud_smith_v2 loader takes from the AdMob levels; null for none. */
    var bidFloor: Double? = null

    /** The floor times the step's dynamic bid factor; null without a floor. */
    override fun getAdjustedEcpm(): Double? = bidFloor?.let { it * ecpmFactor }
}
