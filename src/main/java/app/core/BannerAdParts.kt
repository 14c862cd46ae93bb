package app.core

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/*
 * The banner and cache roles of MultiTypeHandler (the built-in SDK's banner listener over a
 * BannerAdWrapper, the loaded-ad store), under the names they use.
 */

private val bannerViews: MutableMap<BannerAdWrapper, View> = Collections.synchronizedMap(WeakHashMap())

/** The network's banner view that the wrapper loads; it is attached once it has loaded. */
var BannerAdWrapper.adView3: View?
    get() = bannerViews[this]
    set(value) {
        if (value != null) bannerViews[this] = value else bannerViews.remove(this)
    }

/** Puts the loaded banner's view in the wrapper's place (BannerAdBase.bindView). */
fun BannerAdWrapper.attachBanner(view: View) = bindView(view)

/** The banner's request, told to its step's loader. */
fun AdLoadCallbacks.onAdRequested(controller: BaseAdController) = onAdRequest(controller)

/** A MAX ad bound to the wrapper it loaded for. */
fun MaxAdInfoRecorder.bind(ad: Any, controller: Any, maxAd: com.applovin.mediation.MaxAd) = record(ad, controller, maxAd)

/** The loaded ads of the cache, by the key of their request. */
val LoadedAdCache.entries: MutableMap<String, AdCachePoolHolder.CachedAd>
    get() = loadedAds

/** A task's inputs under the names the loaded-ad store's role reads them by. */
val DeferredTask3.target: Any?
    get() = primary

val DeferredTask3.extra: Any?
    get() = secondary

val DeferredTask3.payload: Any?
    get() = tertiary

/** The shown-ad notice of the ad chain callbacks, as the ads send it. */
object ImpressionTracker {
    @JvmField
    val instance: ShownAdListeners = ShownAdRegistry.current

    @JvmStatic
    fun track(ad: Ad) = instance.track(ad)
}
