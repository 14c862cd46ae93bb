/*
 * Builds the request chain for one ad placement group and creates an adapter for each entry, then
 * hands loading to a ControllerAdLoader. The constructor keeps every platform-50002 entry when
 * there are three or fewer of them; otherwise it drops those outside a saved or default index
 * level. It then writes the resulting chain back into controllerData.adList, starts a chain
 * listener, and instantiates adapters, setting bidding indexes and a bid floor along the way.
 * prepare() must run before load(), because it creates mStrategy and wires each adapter's
 * callbacks to it.
 */
package x

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.tools.MD5Util
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import app.core.AbstractAdAdapter
import app.core.AdChainListener
import app.core.AdChainSelector as LevelChainReporter
import app.core.AdInfo
import app.core.AdManager
import app.core.AdRequestCallback
import app.core.AdEventListener as InteractionListener
import app.core.Holder
import app.core.loadCallback
import app.core.AppLovinMaxController
import app.core.BaseAdController as IAdController
import app.core.ChainListeners
import app.core.ControllerAdLoader
import app.core.LevelChains

open class CloudSmithAdLoader(
    val adManager: AdManager,
    val loadListener: AdRequestCallback,
    val interactionListener: InteractionListener,
    val controllerData: ControllerData
) : AdLoader3 {

    lateinit var mStrategy: ControllerAdLoader
    val originChains: List<AdData>
    val chainConfig: LevelChains
    val chainListener: AdChainListener
    /**
     * Computed on first access, which happens inside init when the chain is written back to
     * controllerData.adList. Subclasses can change the chain by overriding selectChains. The lazy
     * value is unsynchronized, so it must not be first read from two threads.
     */
    val requestChains: List<AdData> by lazy(LazyThreadSafetyMode.NONE) { selectChains(chainConfig) }
    /**
     * One shared list: each created adapter gets this same list as its chain, so earlier adapters
     * see later ones appended.
     */
    val adapters = ArrayList<IAdController>()

    init {
        originChains = controllerData.adList
        val biddingList = ArrayList(originChains.filter { it.platform == 50002 })
        // The key is the MD5 of the placement-id list's toString, so the same placements in the
        // same order map to the same stored level, while another order gives another key.
        val levelKey = MD5Util.MD5(biddingList.map { it.placementId }.toString())
        val biddingCount = biddingList.size
        chainConfig = if (biddingCount <= 3) {
            LevelChains(originChains, biddingList, biddingList, originChains, levelKey, -1)
        } else {
            // level stored for this set of placements, -1 when none was saved
            val level = GlobalConfig.getInstance().globalContext
                .getSharedPreferences("lib_ad_cloud_smith_v2", 0)
                .getInt("cs_level_$levelKey", -1)
            val table = LevelBuilder.forSize(biddingCount)
            // Level -1 means nothing was stored, and the table's defaultLevel index set is used.
            // Otherwise levels[level] picks the indexes to keep: with 5 bidding entries and a
            // level listing 0 and 2, entries 1, 3 and 4 are left out.
            val subList = ArrayList(if (level == -1) {
                biddingList.filterIndexed { index, _ -> table.defaultLevel.contains(index) }
            } else {
                biddingList.filterIndexed { index, _ -> (table.levels[level] as List<*>).contains(index) }
            })
            // drop the placements that are not part of the chosen level
            val finalChains = originChains - (biddingList - subList)
            LevelChains(originChains, biddingList, subList, finalChains, levelKey, level)
        }
        // With no selected chains the shared NONE listener is used instead of a reporter.
        chainListener = if (chainConfig.selectedAdMobChains.isEmpty()) {
            ChainListeners.NONE
        } else {
            LevelChainReporter(adManager.placementId, chainConfig)
        }

        chainListener.setSelectedChains(chainConfig.selectedAdMobChains)
        chainListener.start()

        // Written back so the adapters created below, and any other holder of controllerData, see
        // the filtered list.
        controllerData.adList = requestChains
        Logger2.info("CS_Short==> 最终请求链: \n" + requestChains.joinToString(",\n"))

        var count = 0
        for (adData in requestChains) {
            val adapter = try {
                // The index passed is the adapter's position in adapters. A throwing createAd
                // skips that entry, so positions stay contiguous but can differ from positions in
                // requestChains.
                adManager.createAd(adManager, adapters.size, controllerData, adData)
            } catch (e: Exception) {
                null
            }

            if (adapter != null) {
                adapters.add(adapter)
                adapter.chain = adapters

                // count numbers only successfully created bidding adapters, so the first gets 0,
                // the next 1, and so on.
                if (adData.platform == 50002 && BiddingSupport.getInstance().isBiddingLoadMethod(controllerData.loadMethod)) {
                    adapter.info = AdInfo.withBiddingIndex(adManager.adPlatformConfig, count)
                    count++
                }

                if (adData.platform == 50027 && adapter is AppLovinMaxController) {
                    Logger2.debug("ApplovinDynamicBid---> start", null)

                    val levels = chainConfig.selectedAdMobChains
                    val levelSize = levels.size
                    // The floor comes from the second selected chain when there are at least
                    // three, else from the first, or is null when the list is empty; eCPMs 5, 3, 1
                    // give 3.
                    val maxAdMob = if (levelSize >= 3) {
                        val ad = levels[1]
                        ad.ecpm
                    } else {
                        val ad = levels.firstOrNull()
                        ad?.ecpm
                    }

                    val log = "ApplovinDynamicBid---> eCPM 获取结果：%s; AdMob 层级：%s"
                    Logger2.debug(
                        String.format(
                            log,
                            maxAdMob,
                            levels.toString()
                        ),
                        null
                    )

                    // Only a positive eCPM is applied; otherwise the adapter's bid floor is left
                    // as it was.
                    if (maxAdMob != null && maxAdMob > 0) {
                        adapter.bidFloor = maxAdMob
                        val log2 = "ApplovinDynamicBid---> eCPM 设置成功: %s"
                        Logger2.debug(String.format(log2, maxAdMob), null)
                    } else {
                        val log2 = "ApplovinDynamicBid---> eCPM 无效: %s"
                        Logger2.debug(String.format(log2, maxAdMob), null)
                    }
                }
            }
        }
    }

    /**
     * Must run before load(), which otherwise fails on the uninitialized mStrategy. Every adapter
     * must be an AbstractAdAdapter or the cast throws.
     */
    final override fun prepare() {
        this.mStrategy = ControllerAdLoader(adManager, loadListener, interactionListener, controllerData, adapters)
        adapters.forEach {
            val adapter = it as AbstractAdAdapter
            // The holder gets a lambda rather than the value, so mStrategy is read when the
            // callback fires.
            adapter.loadCallback = AdManager.wrapCallback(Holder(adManager.dispatcher, { mStrategy }))
            adapter.strategyCallback = mStrategy.callback
        }
    }

    final override fun load() {
        mStrategy.load()
    }

    open fun selectChains(conf: LevelChains): List<AdData> = conf.requestChains

    // always throws
    final override fun requestCallback(): AdRequestCallback = throw NullPointerException()

}
