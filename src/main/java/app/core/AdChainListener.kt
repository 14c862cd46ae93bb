package app.core

import android.content.Context
import com.lanbelor.ads.data.AdData
import com.renrafen.lib.config.GlobalConfig

/**
 * What a placement's chain tells the AdMob level selector (AdChainSelector) of the cloud_smith_v2
 * loader (x.CloudSmithAdLoader): the selected AdMob units, the start of the fill, and each ad's
 * request, load and failure.
 */
interface AdChainListener {
    fun setSelectedChains(selectedAdMobChains: ArrayList<AdData>)

    fun start()

    fun notifyAdRequest(ad: Ad)

    fun notifyAdLoadSuccess(ad: Ad)

    fun notifyAdLoadFailure(ad: Ad, adError: AdError2)
}

/** The chain listeners without a level selector. */
object ChainListeners {
    /** A chain with no selected AdMob levels: nothing is selected, stored or logged. */
    @JvmField
    val NONE: AdChainListener = object : AdChainListener {
        override fun setSelectedChains(selectedAdMobChains: ArrayList<AdData>) {}
        override fun start() {}
        override fun notifyAdRequest(ad: Ad) {}
        override fun notifyAdLoadSuccess(ad: Ad) {}
        override fun notifyAdLoadFailure(ad: Ad, adError: AdError2) {}
    }
}

/** The placement (unit) id of the ad's step. */
fun Ad.placementId(): String = (this as AdEvents).placementId

/** The platform of the ad's step (50002 AdMob, 50027 AppLovin...). */
fun Ad.platform(): Int = platformId

/**
 * The code the level selector checks an ad's result by: its platform, since only AdMob (50002)
 * steps take part in the levels.
 */
fun Ad.errorCode(): Int = platformId

/** The level selector's log, tagged with the placement. */
object Utils2 {
    @JvmStatic
    fun e(tag: String, message: String) = AdLogger.logDebug("CS_Short==> [$tag] $message")
}

/**
 * The level state of cloud_smith_v2 (prefs lib_ad_cloud_smith_v2): the unit that filled last per
 * level key, which AdChainSelector reads back as cs_last_fill_unit_id_<key>.
 */
object CloudSmithStore {
    @JvmStatic
    fun setLastFillUnitId(configKey: String, unitId: String) {
        GlobalConfig.getInstance().globalContext.getSharedPreferences("lib_ad_cloud_smith_v2", Context.MODE_PRIVATE)
            .edit().putString("cs_last_fill_unit_id_$configKey", unitId).apply()
    }
}
