package app.core

import android.content.Context
import android.content.pm.PackageManager

/*
 * The platforms' init of the ad SDK (SdkInitializer.initAdPlatforms): one context per batch, one
 * listener per platform, and the platforms' names and versions.
 */

/** Told when a batch of platform inits starts (SdkInitializer's callback). */
interface InitProgressCallback {
    fun onInitStart()
}

/** One batch of platform inits: how many platforms, which succeeded or failed, and the errors. */
class InitContext(
    @JvmField val owner: SdkInitializer,
    @JvmField val delay: Int,
    @JvmField val platformCount: Int,
    @JvmField val callback: InitProgressCallback?,
) {
    @JvmField
    val succeeded = ArrayList<Int>()

    @JvmField
    val failed = ArrayList<Int>()

    @JvmField
    val pending = ArrayList<InitError>()

    @JvmField
    var completed = 0

    /** The batch is over: every platform answered. */
    fun complete(succeeded: List<Int>, failed: List<Int>, errors: List<InitError>) {
        with(owner) {
            logInitStep(delay, "onInitComplete: success $succeeded, failure $failed $errors.")
        }
    }
}

/** A platform's pending init in a batch: when it started and under which name it logs. */
class InitListener(
    @JvmField val owner: SdkInitializer,
    @JvmField val delay: Int,
    @JvmField val platformName: String,
    @JvmField val initContext: InitContext,
) {
    @JvmField
    var startTime = 0L
}

typealias InitListenerEntry = IndexedItem

/** The creators' base under its other name (AdProviderBase.kt's members are joined into AdPlatformCreator). */
typealias AdProviderBase = AdPlatformCreator

/** ActivityTracker.kt is another copy of ActivityLifeAware; the SDK's callers use that tracker. */
typealias ActivityTracker = com.lanbelor.ads.utils.ActivityLifeAware

/** A chain step's controller as AdConfigManager names it. */
typealias PlatformAdController = BaseAdController

/** The ad platforms' names by platform id. */
object PlatformNames {
    @JvmStatic
    fun nameOf(platformId: Int): String = when (platformId) {
        50001 -> "facebook"
        50002 -> "admob"
        50044 -> "admanager"
        50027, 50035 -> "applovin"
        50033, 50036 -> "unity"
        50022, 50041 -> "inmobi"
        50048 -> "mintegral"
        50010 -> "flow"
        50017 -> "avazu"
        else -> platformId.toString()
    }

    @JvmStatic
    fun platformName(platformId: Int): String = nameOf(platformId)
}

/** The platforms' SDK versions, from the manifest's meta-data (LIB_AD_*_VERSION_CODE); 0 when absent. */
object VersionConfig {
    @JvmStatic
    fun get(key: String): Int {
        val context = com.renrafen.lib.config.GlobalConfig.getInstance().globalContext
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getInt(key, 0) ?: 0
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getInt(key: String): Int = get(key)

    @JvmStatic
    fun getVersion(key: String): Int = get(key)

    @JvmStatic
    fun readVersionCode(key: String): Int = get(key)
}

/** The app's version as the ad requests carry it. */
object AppVersionUtils {
    @JvmStatic
    fun getVersionName(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun getVersionCode(context: Context): Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
}

/** The ad SDK's own version code (meta-data AD_SDK_VERSION_CODE). */
class SdkVersionProvider private constructor() {
    fun getVersionCode(): Int = VersionConfig.get("AD_SDK_VERSION_CODE")

    companion object {
        @JvmField
        val instance = SdkVersionProvider()
    }
}
