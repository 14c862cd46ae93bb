/*
 * Starts ad loaders from the shared list in several passes and records each started loader's index
 * in loadedIds, so no index is started twice. The init block turns the manager's load mode into a
 * method code on the controller data, then builds an AppStore from the same inputs and attaches a
 * listener to its adapter. loadAds starts the opening batch. loadNext, given an index, starts the
 * next unstarted index above it, and returns early once the AppStore's adapter reports it is
 * finished.
 */
package app.core

import app.core.LoaderListener as ControllerLoadListener
import com.lanbelor.ads.data.ControllerData

class AdLoadController(adManager: AdManager, loadListener: AdListenerHolder, interactionListener: AdListenerHolder, controllerData: ControllerData, val controllers: List<AdLoader2>) : BaseAdLoadStrategy(adManager, loadListener, interactionListener, controllers), NextStepLoader {
    val loader: AppStore
    /**
     * 记录广告项目 id 及索引,
     */
    val loadedIds = mutableSetOf<Int>()
    /**
     * Holds the loaders started by the third pass of loadAds.
     */
    val pending = mutableListOf<AdLoader2>()
    val loadTask = MixedHelper(this, 29)
    /**
     * The first pass goes in list order and stops after the first loader whose platformId is not
     * 50003. So a run of 50003 loaders at the front all start, plus the one after them.
     */
    override fun loadAds() {
        for (item in controllers) {
            val id = (item as AdItem).index
            if (loadedIds.contains(id)) continue
            loadedIds.add(id)
            item.loadAd()
            if (item.platformId != 50003) break
        }
        // The second pass skips started indices and branches on loadMode. Mode 3 starts the item
        // and goes on only when its platformId is 50010. Modes 1, 2 and 5 pass over 50010 items
        // without starting them, then start the next item and stop. Any other mode starts the
        // first unstarted item and stops.
        for (item in controllers.toList()) {
            val id = (item as AdItem).index
            if (loadedIds.contains(id)) continue
            val pirce = item.platformId
            when (item.loadMode) {
                3 -> {
                    loadedIds.add(id)
                    item.loadAd()
                    if (pirce == 50010) continue
                    else break
                }
                1, 2, 5 -> {
                    if (pirce == 50010) continue
                    loadedIds.add(id)
                    item.loadAd()
                    break
                }
                else -> {
                    loadedIds.add(id)
                    item.loadAd()
                    break
                }
            }
        }
        // The third pass starts every remaining loader with platformId 50025, wherever it sits in
        // the list.
        for (item in controllers) {
            if (loadedIds.contains((item as AdItem).index)) continue
            val pirce = item.platformId
            if (pirce != 50025) continue
            loadedIds.add(item.index)
            item.loadAd()
            pending.add(item)
        }
    }

    override fun getLoadCallback(): AdRequestCallback = loadTask

    /**
     * Scans upward from index + 1 and takes the first index in 0 until controllerCount that is not
     * in loadedIds. For example, with index 2, loadedIds {0..4} and 6 controllers, it checks 3 and
     * 4 and picks 5. The scan stops once it leaves that range.
     */
    override fun loadNext(index: Int) {
        if ((loader.adapter as AbstractAdapter<*>).isFinished()) return
        var pos = -1
        var offset = 1
        while (true) {
            val i = index + offset
            if (i in 0..<controllerCount && !loadedIds.contains(i)) {
                pos = i
                break
            }
            if (i < 0 || i >= controllerCount) break
            offset++
        }
        // No free index above the given one means nothing more is started.
        if (pos == -1) return
        loadedIds.add(pos)
        // The chosen index is used as a list position, so indices are assumed to match positions.
        val item: AdLoader2? = controllers[pos]
        if (item != null) {
            item.loadAd()
            // Starting a 50003 loader chains straight on to the next free index.
            if ((item as AdItem).platformId == 50003) {
                loadNext(pos)
            }
        }
    }

    init {
        val loadWay = adManager.loadMode
        // Load mode 3 gives 4, modes 1, 2 and 5 give 3, and any other mode gives 2. The method is
        // set before the AppStore is built, so the AppStore gets data that already carries it.
        val method: Int = when {
            loadWay == 3 -> 4
            loadWay in ListUtils2.asList(arrayOf(1, 2, 5)) -> 3
            else -> 2
        }
        controllerData.setLoadMethod(method)
        loader = AppStore(adManager, loadListener, interactionListener, controllerData, controllers)
        // The listener is added only when the adapter is not null.
        val adapter = loader.adapter as AbstractAdapter<*>?
        if (adapter != null) {
            (adapter as ParallelInterruptibleAdapter).addListener(ControllerLoadListener(adapter, controllers))
        }
    }
}
