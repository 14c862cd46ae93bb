/*
 * Decides the outcome of one AdMob fill attempt and turns repeated outcomes into a stored level
 * for the configured chain. setSelectedChains must queue the ids before start enables deciding.
 * After that, each success or failure with errorCode 50002 either updates the preferred id or
 * drops the failed id, and then fillNextUnit re-checks. handleFillResult acts at most once per
 * instance and writes cs_level_<configKey> only when the stored last-fill value already matches
 * the current outcome.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.data.AdData

/**
 * 广告链优先级控制器
 *
 * 管理广告链的优先级选择、Key 级别存储、Level 调整逻辑。
 */
class AdChainSelector(
    /**
     * 目标amber广告位id
     */
    private val amberPlacementId: String,
    conf: LevelChains,
) : app.core.AdChainListener {

    /**
     * cloud_smith_v2模块中LevelChains#levelKey
     */
    private val configKey: String = conf.levelKey

    /**
     * cloud_smith_v2模块中LevelChains#currentLevel
     */
    private val initialLevel: Int = conf.currentLevel

    /**
     * 配置中包含的Admob广告位
     */
    private val placements: ArrayList<AdData> = conf.originAdMobChains

    /**
     * 配置中包含的Admob广告位的数量
     */
    private val placementCount: Int = placements.size

    /**
     * 已筛选的Admob广告优先级队列，仅用于查询索引
     */
    private val admobPlacementIds: ArrayList<String> = arrayListOf()

    /**
     * 是否开始填充的标志
     */
    @Volatile
    private var started = false

    /**
     * Admob广告填充完毕直接返回
     */
    @Volatile
    private var filling: Boolean = false

    /**
     * 备选Admob广告优先级队列，加载失败的广告位会被移除
     */
    private val selectedAdMobIds: ArrayList<String> = arrayListOf()

    /**
     * 备选队列中优先级最低的Admob广告位
     */
    private lateinit var mLowestSelectedAdMobUnit: String

    /**
     * 轮询后发现的优先广告位
     */
    private var preferredPlacementId: String? = null

    /**
     * Keeps in preferredPlacementId the succeeded id with the smallest position in
     * selectedAdMobIds, then lets fillNextUnit check whether the queue head can now win.
     */
    override fun notifyAdLoadSuccess(ad: Ad) {
        val index = admobPlacementIds.indexOf(ad.placementId())
        val msg = "notifyAdLoadSuccess platform:${ad.platform()},AdMobIndex:${index}" +
                ",pid:${ad.placementId()}"
        Utils2.e(amberPlacementId, msg)
        // Notifications with any other errorCode are ignored, so they change neither the
        // preference nor the decision.
        if (ad.errorCode() != 50002) {
            return
        }
        val lastPreferred = preferredPlacementId
        // With queue [A, B, C] and B preferred, a success on C (index 2 versus 1) keeps B, while a
        // success on A (index 0) switches to A. An id absent from the queue gives indexOf -1 and
        // so also wins the comparison.
        preferredPlacementId = if (lastPreferred == null) {
            ad.placementId()
        } else {
            val lastPreferredIndex = selectedAdMobIds.indexOf(lastPreferred)
            val currentPlacementIndex = selectedAdMobIds.indexOf(ad.placementId())

            if (currentPlacementIndex < lastPreferredIndex) {
                ad.placementId()
            } else {
                preferredPlacementId
            }
        } ?: ad.placementId()
        fillNextUnit()

    }

    /**
     * Until this runs, fillNextUnit returns at once, so earlier notifications only record state;
     * the call then re-checks in case the head already succeeded.
     */
    override fun start() {
        this.started = true
        fillNextUnit()
    }


    override fun notifyAdLoadFailure(ad: Ad, adError: AdError2) {
        val index = admobPlacementIds.indexOf(ad.placementId())
        val msg = "notifyAdLoadFailure platform:${ad.platform()},AdMobIndex:${index}" +
                ",pid:${ad.placementId()}"
        Utils2.e(amberPlacementId, msg)

        if (ad.errorCode() != 50002) {
            return
        }
        // Removing the failed id can promote the next id to the head or empty the queue, and both
        // cases are what fillNextUnit decides on.
        selectedAdMobIds.remove(ad.placementId())
        fillNextUnit()
    }

    /**
     * An empty queue means every candidate failed. A head equal to the preferred id means the best
     * remaining candidate succeeded, so a lower success waits until every better id has failed.
     */
    fun fillNextUnit() {
        if (!started) {
            return
        }
        // mLowestSelectedAdMobUnit is set by setSelectedChains; if that has not run, reading the
        // lateinit throws UninitializedPropertyAccessException.
        if (selectedAdMobIds.isEmpty()) {
            handleFillResult(mLowestSelectedAdMobUnit, false)
            return
        }
        if (TextUtils.equals(selectedAdMobIds[0], preferredPlacementId)) {
            handleFillResult(selectedAdMobIds[0], true)
        }
    }

    /**
     * Prepends the new ids, so they rank ahead of any already queued; admobPlacementIds gets the
     * same ids but never shrinks, keeping each id's original position for the messages.
     */
    override fun setSelectedChains(selectedAdMobChains: ArrayList<AdData>) {
        selectedAdMobIds.addAll(0, selectedAdMobChains.map { it.placementId })
        admobPlacementIds.addAll(0, selectedAdMobChains.map { it.placementId })
        // Taken from the whole queue, so it is the lowest-ranked id; with nothing queued, last()
        // throws NoSuchElementException.
        mLowestSelectedAdMobUnit = selectedAdMobIds.last()
    }

    /**
     * Compares the value stored under cs_last_fill_unit_id_<configKey> with the outcome: a hit
     * adjusts the level only if that value equals the winner, and a miss only if it equals the
     * failure marker. Otherwise the outcome is passed to CloudSmithStore.setLastFillUnitId.
     */
    fun handleFillResult(winnerPlacementId: String, filled: Boolean) {
        /**
         * winnerPlacementId 命中的广告ID，filled 是否填充成功
         */
        if (filling) {
            return
        }
        filling = true
        // Position in the full configured list, not in the filtered queue; -1 if the id is not
        // configured.
        val winnerPlacementIndex = placements.map { it.placementId }.indexOf(winnerPlacementId)

        val sp =
            GlobalConfig.getInstance().globalContext.getSharedPreferences("lib_ad_cloud_smith_v2", Context.MODE_PRIVATE)
        val spKey = "cs_last_fill_unit_id_$configKey"
        val spValue = sp.getString(spKey, "")
        if (filled) {
            val adMobIndex = admobPlacementIds.indexOf(winnerPlacementId)
            val msg = StringBuilder()
                .append("Fill Hit LevelIndex:")
                .append(winnerPlacementIndex)
                .append(",AdMobIndex:")
                .append(adMobIndex)
                .append(",placementId:")
                .append(winnerPlacementId)
            Utils2.e(amberPlacementId, msg.toString())

            if (TextUtils.equals(winnerPlacementId, spValue)) {
                // First placement gives 0, last gives placementCount - 3, any other gives its
                // index - 1; with 5 placements, index 4 gives 2 and index 2 gives 1.
                val level = if (winnerPlacementIndex == 0) {
                    0
                } else if (winnerPlacementIndex == placementCount - 1) {
                    placementCount - 3
                } else {
                    winnerPlacementIndex - 1
                }
                if (level != initialLevel) {
                    sp.edit().putInt("cs_level_$configKey", level).apply()
                }
                val infoMsg = "AdLevel:$initialLevel->$level"
                Utils2.e(amberPlacementId, infoMsg)
                CloudSmithStore.setLastFillUnitId(configKey, "")
            } else {
                CloudSmithStore.setLastFillUnitId(configKey, winnerPlacementId)
            }
        } else {
            val adMobIndex = admobPlacementIds.indexOf(winnerPlacementId)
            val msg = StringBuilder()
                .append("Failure Hit LevelIndex:")
                .append(winnerPlacementIndex)
                .append(",AdMobIndex:")
                .append(adMobIndex)
                .append(",placementId:")
                .append(winnerPlacementId)
            Utils2.e(amberPlacementId, msg.toString())

            if (TextUtils.equals("_lib_ad_fail_unit_id", spValue)) {
                // A miss steps one placement further down, capped at the last: with 5 placements,
                // index 2 becomes 3 (level 2), index 4 stays 4 (level 2), and an unconfigured id
                // (-1) becomes 0 (level 0).
                val index = Math.min(winnerPlacementIndex + 1, placementCount - 1)
                val level = if (index == 0) {
                    0
                } else if (index == placementCount - 1) {
                    placementCount - 3
                } else {
                    index - 1
                }
                if (level != initialLevel) {
                    sp.edit().putInt("cs_level_$configKey", level).apply()
                }
                val infoMsg = "AdLevel:$initialLevel->$level"
                Utils2.e(amberPlacementId, infoMsg)
                CloudSmithStore.setLastFillUnitId(configKey, "")
            } else {
                CloudSmithStore.setLastFillUnitId(configKey, "_lib_ad_fail_unit_id")
            }
        }
    }

    /**
     * Unlike the load callbacks, the index comes from selectedAdMobIds, so an id already removed
     * after failing shows -1.
     */
    override fun notifyAdRequest(ad: Ad) {
        /**
         * 仅加载，不必填充
         */
        val admobIndex = selectedAdMobIds.indexOf(ad.placementId())
        Utils2.e(
            amberPlacementId,
            "notifyAdRequest platform:${ad.platform()},AdMobIndex:$admobIndex,pid:${ad.placementId()}"
        )
    }
}
