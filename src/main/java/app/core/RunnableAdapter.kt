/*
 * A single Runnable that picks one of many deferred actions by the integer kind, casting the two
 * untyped arguments to the types that branch expects. Kinds 0 through 28 each select one branch;
 * any other value falls through to the final branch. A wrong kind or mismatched argument types
 * fail with ClassCastException only when run executes, not at construction. Many branches just
 * forward the pair to a static SDK call. Others inline small pieces of logic: serial executors,
 * one-time providers, constraint listeners, thread setup and bid handling.
 */
package app.core

import android.content.Context
import android.os.StrictMode
import android.text.TextUtils
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.o9
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.inmobi.media.A7
import com.inmobi.media.E0
import com.inmobi.media.Xb
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.VungleError
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.platform.AndroidPlatform
import com.vungle.ads.internal.util.ActivityManager
import info.garlalix.weather.ui.widget.DailyDetailView
import java.util.HashMap
import java.util.concurrent.Callable
import org.json.JSONObject
import androidx.work.ListenableWorker.Result.Retry as RetryResult
import app.core.BiddingAnalytics.Companion as BiddingAnalysis

class RunnableAdapter(val kind: Int, val first:kotlin.Any?, val second:kotlin.Any?) : Runnable{
    override fun run(){
        when(kind){
            // Branches of this form cast first and second and pass them unchanged to a static
            // method.
            0 -> {
                A7.a(first as kotlin.Any?, second as A7);
            }
            1 -> {
                ActivityManager.a(first as Context, second as ActivityManager, );
            }
            2 -> {
                AndroidPlatform.a(first as AndroidPlatform, second as PlatformListener, );
            }
            3 -> {
                val task = second as Runnable
                val executor = first as SerialExecutor
                // The finally block asks the executor for its next task even if this task throws,
                // so one failure does not stall the serial chain.
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            4 -> {
                AppLovinAdServiceImpl.a(first as AppLovinAdServiceImpl, second as o9, );
            }
            5 -> {
                AppLovinAdServiceImpl.f(first as AppLovinAdLoadListener, second as com.applovin.impl.sdk.ad.b, );
            }
            6 -> {
                AppLovinAdapterAdViewListener.a(first as AppLovinAdapterAdViewListener, second as AppLovinAd, );
            }
            7 -> {
                AppLovinFullscreenActivity.b(first as AppLovinFullscreenActivity, second as Long, );
            }
            8 -> {
                `BannerAdImpl$adPlayCallback$1`.e(first as BannerAdImpl, second as VungleError, );
            }
            9 -> {
                BaseAd.a(first as BaseAd, second as VungleError, );
            }
            10 -> {
                `BaseFullscreenAd$play$2`.b(first as BaseFullscreenAd, second as VungleError, );
            }
            11 -> {
                BiddingBaseManager.a(first as BiddingBaseManager, second as BiddingSignals, );
            }
            12 -> {
                BiddingBaseManager.b(first as BiddingBaseManager, second as String, );
            }
            13 -> {
                CommonInitAwaitingGetHeaderBiddingToken.a(first as CommonInitAwaitingGetHeaderBiddingToken, second as String, );
            }
            14 -> {
                val slot = first as LazySlot
                val supplier = second as ValueSupplier
                // A slot may be provided only once; any delegate other than NOT_PROVIDED means a
                // supplier was already set, and a second call throws.
                if (slot.delegate !== LazySlot.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Swap the pending handler out under the lock, then notify it outside
                val handler = synchronized(slot) {
                    val pending = slot.handler
                    slot.handler = null
                    slot.delegate = supplier
                    pending
                }
                // Runs outside the lock; if no handler was pending, the !! throws
                // NullPointerException after the delegate has already been stored.
                handler!!.handle(supplier)
            }
            15 -> {
                val set = first as LazyProviderSet
                val supplier = second as ValueSupplier
                synchronized(set) {
                    // While values is null, suppliers queue in pendingProviders unresolved; once
                    // values exists, each new supplier is resolved at once with get(). Both paths
                    // hold the set's lock.
                    if (set.values == null) {
                        set.pendingProviders.add(supplier)
                    } else {
                        set.values!!.add(supplier.get())
                    }
                }
            }
            16 -> {
                val tracker = second as TrackerOfAny
                // The tracker's state is read again for each listener, stored as that listener's
                // currentValue, then passed with its callback to onConstraintChanged.
                for (item in first as List<*>) {
                    val listener = item as ListenerOfAny
                    val state = tracker.state
                    listener.currentValue = state
                    listener.onConstraintChanged(listener.callback, state)
                }
            }
            17 -> {
                val worker = first as ConstraintTrackingWorker
                val innerFuture = second as ListenableResult
                // Under the lock on worker.c, a true worker.d makes worker.f complete with Retry;
                // otherwise worker.f follows innerFuture.
                synchronized(worker.c) {
                    if (worker.d) {
                        val future = worker.f
                        future.set(RetryResult())
                    } else {
                        worker.f.setFuture(innerFuture)
                    }
                }
            }
            18 -> {
                val config = first as ThreadConfig
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the wrapped runnable runs, so that the runnable runs with them; a null
                // policy leaves the existing thread policy as it is.
                android.os.Process.setThreadPriority(config.threadPriority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (second as Runnable).run()
            }
            19 -> {
                val binding = first as ItemDailyDetailBinding
                // A height of 0, as before layout, is skipped so the adapter keeps its earlier
                // expandedHeight.
                if ((binding.detailView as DailyDetailView).height != 0) {
                    val height = (binding.detailView as DailyDetailView).height
                    (second as ForecastAdapter).expandedHeight = height
                }
            }
            20 -> {
                `DefaultAdLoader$fetchAdMetadata$1`.a(first as DefaultAdLoader, second as Throwable, );
            }
            21 -> {
                val callable = first as Callable<*>
                val future = (second as MultiDelegate).future as CompleterFuture
                // The callable's value completes the future, and an Exception it throws completes
                // it exceptionally instead, so a waiter gets an outcome either way.
                try {
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            22 -> {
                val queue = first as SerialQueue
                val runnable = second as Runnable
                // A rejected offer becomes an IllegalStateException and drain is not reached;
                // otherwise drain runs after the runnable is queued.
                if (!queue.tasks.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.drain()
            }
            23 -> {
                E0.a(first as Context, second as E0);
            }
            24 -> {
                E0.a(first as E0, second as JSONObject, );
            }
            25 -> {
                E0.a(first as E0, second as Xb, );
            }
            26 -> {
                (first as BiddingAdController).notifyError(second as String);
            }
            27 -> {
                val ad = second as BiddingAdController
                val bid = first as FacebookBid
                // A bid counts only if both bidId and payload are non-empty; TextUtils.isEmpty
                // treats null as empty too. Invalid bids go to notifyError.
                if (!TextUtils.isEmpty(bid.bidId) && !TextUtils.isEmpty(bid.payload)) {
                    ad.bidResult = bid
                    // The stored ecpm is the bid price divided by 100.
                    ad.ecpm = bid.price / 100
                    ad.currentBid = bid
                    if (BiddingAnalysis.isEnabled(ad)) {
                        val preferences = getSharePreferences()
                        val adIndex = ad.adIndex
                        // The first-bid record is keyed per ad index; for adIndex 3 the key read
                        // here is "_first_bid_info_3".
                        val string = preferences.getString("_first_bid_info_$adIndex", null)
                        // Record the first bid value only while none has been stored yet
                        if (string?.let { StringNumbers.toNumberOrNull(it) } == null) {
                            AdLogger.log(
                                "BiddingAnalysis -> onBidValueGet: isFirstBid = _first_bid_info_$adIndex,ecpm = " +
                                        BiddingAnalysis.ecpm(ad),
                                null
                            )
                            // An ecpm of 0 or less is only logged, not stored, so the next bid is
                            // again treated as the first.
                            if (BiddingAnalysis.ecpm(ad) > 0.0) {
                                val editor = getSharePreferences().edit()
                                editor.putString(
                                    StringHelpers.prefixed(adIndex, "_first_bid_info_"),
                                    BiddingAnalysis.ecpm(ad).toString()
                                ).apply()
                            }
                        } else {
                            // Once a numeric first bid is stored, later bids are reported for
                            // normalization instead.
                            BiddingAnalysis.report("lib_ad_fb_bid_value_normalization", "onBidValueGet", ad)
                        }
                    }
                    // A bid above the configured top value is rejected through notifyError, and no
                    // bid listener hears about it.
                    if (ad.config.topValueFilter.isOverTopValue(ad)) {
                        AdLogger.log("TopValue -> Result <- Fb-bidding is over value,it will not load resources anyway", null)
                        ad.notifyError("is over top value")
                    } else {
                        val listeners = ad.bidListeners
                        // The size is read once before the loop, so listeners added during
                        // notification are not called for this bid.
                        val size = listeners.size
                        var i = 0
                        while (i < size) {
                            val listener = listeners[i]
                            i++
                            (listener as BidListener).onBidValue(ad)
                        }
                        val intercept = ad.shouldIntercept()
                        val unitId = ad.unitId
                        val adSource = ad.adSource
                        // The controller loads with this bid only when shouldIntercept is false;
                        // the intercepted case only logs the ad source and unit id.
                        if (!intercept) {
                            val message = "FBBiddingAdapter $adSource,$unitId \u4e0d\u62e6\u622a"
                            AdLogger.debug("FBBiddingWinRateOptimizationDelegate=>$message")
                            ad.loadWithBid(bid)
                        } else {
                            val message = "FBBiddingAdapter $adSource,$unitId \u62e6\u622a"
                            AdLogger.debug("FBBiddingWinRateOptimizationDelegate=>$message")
                        }
                    }
                } else {
                    ad.notifyError("facebook bid is invalid.")
                }
            }
            28 -> {
                FacebookEvent.a(first as FacebookEvent, second as String, );
            }
            else -> {
                // Every kind outside 0 to 28 ends up here.
                FilePreferences.a(first as FilePreferences, second as HashMap<*, *>, );
            }
        }
    }
}
