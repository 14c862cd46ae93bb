package app.core

import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd
import com.lanbelor.ads.config.limit.LimitManager

/** The limit thread's writes of limit_platforms for the LimitManager. */

/**
 * [kind] 4: stores new limit records (and any left from an earlier save), then ends the save;
 * 18: tells a built-in SDK interstitial's listener that its load failed.
 */
class TaskRunnable3(val kind: Int, val target: Any, val arg: Any?) : Runnable {
    override fun run() {
        if (kind == 18) {
            val ad = target as InterstitialAd
            ad.mAdListener?.onAdLoadFailure(ad, arg as AdError)
            return
        }
        val manager = target as LimitManager
        @Suppress("UNCHECKED_CAST")
        val recordList = arg as ArrayList<LimitRecord>?
        try {
            val all = ArrayList<LimitRecord>(manager.records)
            if (recordList != null) all.addAll(recordList)
            manager.limitDao.insertAll(all.map { LimitPlatform(it.platform, it.startTime, it.duration) })
            manager.records.clear()
            manager.updateLimitInfos(manager.limitDao.getAll())
        } catch (e: Exception) {
            // Kept for the next save.
            if (recordList != null) manager.records.addAll(recordList)
            AdLogger.logError("save limit records failed", e)
        } finally {
            manager.saving.set(false)
        }
    }
}

/** [kind] 1: a strategy that overwrites drops every stored limit. */
class ExecutorTask(val manager: LimitManager, val kind: Int) : Runnable {
    override fun run() {
        manager.limitDao.deleteAll()
        manager.updateLimitInfos(emptyList())
    }
}

/** The limits as AdConfigManager reads them: the platform id, start and duration. */
typealias LimitInfo = LimitPlatform

val LimitPlatform.id: String
    get() = platformId
