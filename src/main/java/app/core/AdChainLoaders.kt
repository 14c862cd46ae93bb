package app.core

import android.content.Context
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore
import com.lanbelor.ads.avazusdk.AvazuSdk
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.net.RequestListener
import com.lanbelor.ads.data.ControllerData

/**
 * Walks a placement's chain for its ad manager, one step at a time: the first step that loads is
 * the manager's ad; when every step failed, the manager's request fails. The load method of the
 * chain decides the order: 1 keeps the config's order, the others order the steps by eCPM as
 * SortAlgorithmCore rules (priced steps by eCPM × factor, highest first; unpriced ones keep their
 * place).
 */
abstract class AdLoader(
    @JvmField val manager: AdManager,
    @JvmField val callback: AdChainEvents,
    @JvmField val listener: AdChainEvents,
    @JvmField val controllerData: ControllerData,
    chain: List<BaseAdController>,
) : AdLoadCallbacks {
    /** The steps in the order they are tried. */
    @JvmField
    var steps: List<BaseAdController> = chain

    private var current = -1

    /** Orders the steps before the first is tried. */
    open fun prepare() {
    }

    fun start() {
        loadNext()
    }

    private fun loadNext() {
        current++
        if (manager.isDestroyed) return
        if (current >= steps.size) {
            manager.onLoadFailed("all_steps_failed:" + manager.lastError)
            return
        }
        val controller = steps[current]
        controller.loadListener = this
        AdLogger.logInfo("load step ${current + 1}/${steps.size}: $controller")
        try {
            controller.loadAd()
        } catch (e: Exception) {
            onAdLoadFailure(controller, AdError2.create(controller, e.toString()))
        }
    }

    override fun onAdLoaded(controller: BaseAdController) {
        if (current < 0 || steps.getOrNull(current) !== controller) return
        controller.loadedTime = System.currentTimeMillis()
        manager.onAdLoaded(controller)
    }

    override fun onAdLoadFailure(controller: BaseAdController, error: AdError2) {
        if (current < 0 || steps.getOrNull(current) !== controller) return
        AdLogger.logWarning("step failed: $controller ==> $error")
        manager.lastError = error.getErrorMessage()
        loadNext()
    }

    companion object {
        /** The steps ordered as SortAlgorithmCore.sortedSteps orders their templates. */
        @JvmStatic
        fun sortedByEcpm(chain: List<BaseAdController>): List<BaseAdController> {
            val templates = ArrayList(chain.map { SortAlgorithmCore.SortTemplate(it) })
            val order = SortAlgorithmCore.sortedSteps(templates)
            return order.map { step -> chain.first { it.step == step } }
        }

        /**
         * The built-in (Avazu) SDK's ad request: asks its ad API (the domain config's third server)
         * for an ad of the placement, with the ids AvazuSdk was started with; [listener] hears the answer.
         */
        @JvmStatic
        fun load(context: Context, appId: String, placementId: String, listener: RequestListener) {
            val params = mapOf("app_id" to appId, "placement_id" to placementId, "device_id" to AvazuSdk.deviceId,
                "gaid" to AvazuSdk.advertisingId, "instance_id" to AvazuSdk.instanceId, "first_open_time" to AvazuSdk.firstOpenTime)
            NetManager.getInstance().fastRequestStringAsync(context, GlobalConfig.getInstance().domainConfig.getDomainUrl(2) + "/avazu/ad",
                Method.GET, null, Params.create(params), listener)
        }
    }
}

/** Load method 1: the config's order. */
class NormalAdLoader(
    manager: AdManager, callback: AdChainEvents, listener: AdChainEvents, data: ControllerData, chain: List<BaseAdController>,
) : AdLoader(manager, callback, listener, data, chain)

/** Every other load method: the steps by eCPM. */
open class DefaultAdLoader(
    manager: AdManager, callback: AdChainEvents, listener: AdChainEvents, data: ControllerData, chain: List<BaseAdController>,
) : AdLoader(manager, callback, listener, data, chain) {
    override fun prepare() {
        steps = sortedByEcpm(steps)
    }
}

/** Load method 5. */
class CascadeAdLoader(
    manager: AdManager, callback: AdChainEvents, listener: AdChainEvents, data: ControllerData, chain: List<BaseAdController>,
) : DefaultAdLoader(manager, callback, listener, data, chain)

/** The top-value methods: the steps by eCPM. */
class TopValueAdLoader(
    manager: AdManager, callback: AdChainEvents, listener: AdChainEvents, data: ControllerData, chain: List<BaseAdController>,
) : DefaultAdLoader(manager, callback, listener, data, chain)

class TopValueShowAdLoader(
    manager: AdManager, callback: AdChainEvents, listener: AdChainEvents, data: ControllerData, chain: List<BaseAdController>,
) : DefaultAdLoader(manager, callback, listener, data, chain)
