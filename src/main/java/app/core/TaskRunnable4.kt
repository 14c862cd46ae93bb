/*
 * Runs one of many unrelated deferred actions, chosen by caseId, with payload as its only input.
 * Each case casts payload to the type it expects, so a mismatched pairing throws
 * ClassCastException. Many cases only forward the payload to a static method. The others carry
 * their own logic: listener fan-out, ad-load bookkeeping, lifecycle events, preference
 * persistence, padding and scrolling. Whoever runs the Runnable decides the thread, and every
 * branch returns after its single action.
 */
package app.core

import android.content.pm.PackageManager
import android.net.Network
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.tools.MD5Util
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import app.core.SideSheetOf as SideSheetBehavior
import com.elteren.news.radar.ui.widget.CompatRecyclerView
import com.lanbelor.ads.utils.SdkContentProvider
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.session.UnclosedAdDetector
import info.garlalix.utils.R
import java.util.ArrayList
import java.util.HashMap
import kotlin.concurrent.withLock
import org.json.JSONObject
import app.core.UploadWorker as Repository
import app.core.ViewBindingRoot as BottomPaddingBinding
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.utils.Logger
import app.core.PrefsQueue as DataCollectionArbiter

/**
 * Both fields are fixed at construction, so each run() of one instance repeats the same action on
 * the same object.
 */
class TaskRunnable4(val payload: Any, val caseId: Int) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                // Cases 0, 2–6, 8, 9, 11, 12, 16, 17, 21, 24, 25 and the else branch only cast
                // payload and pass it to a static method, so their behavior lives entirely in
                // those classes.
                com.inmobi.media.K9.b(payload as JSONObject)
                return
            }
            1 -> {
                // Case 1 sends a finished result to listeners: a non-null value goes to every
                // success listener, otherwise the error goes to every failure listener. With no
                // result at all, nothing is called.
                val receiver = payload as AnimationTask

                // 取结果
                val result = receiver.result
                if (result != null) {

                    val value = result.value
                    if (value != null) {

                        synchronized(receiver) {
                            // The list is copied while holding the receiver's lock, so a listener
                            // that adds or removes listeners during the callback changes the live
                            // list, not the copy being iterated.
                            ArrayList(receiver.successListeners).forEach { (it as LottieListener<Any?>).onResult(value) }
                        }

                    } else {

                        val exception = result.error
                        synchronized(receiver) {

                            //打个日志
                            val l = ArrayList(receiver.failureListeners)
                            // With no failure listener the error is only logged. This return
                            // leaves run() itself, not just the synchronized block.
                            if (l.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", exception)
                                return
                            }

                            //有失败监听对象，那么就逐个通知错误
                            l.forEach { (it as LottieListener<Any?>).onResult(exception) }
                        }

                    }

                }

                return
            }
            2 -> {
                MaxAdPlacer.c(payload as MaxAdPlacer)
                return
            }
            3 -> {
                MaxAdViewImpl.i(payload as MaxAdViewImpl)
                return
            }
            4 -> {
                MaxNativeAdView.c(payload as MaxNativeAdView)
                return
            }
            5 -> {
                MessagingServiceImpl.c(payload as AppLovinCommunicatorMessage)
                return
            }
            6 -> {
                com.inmobi.media.N.a(payload as com.inmobi.media.N)
                return
            }
            7 -> {
                // Case 7 finishes a feed load and marks the feed adapter as loaded, whether or not
                // a load was pending.
                val binder = payload as NativeViewBinder

                //获取加载中标识
                val f = binder.owner as FetchOwner

                //是否正在加载，不是的话，就不处理
                if (f.loading) {
                    // Clearing the flag first means a repeated run skips the refresh and the
                    // callback, while setLoaded(true) still runs.
                    f.loading = false
                    val adList = (binder.binding as LayoutBinding2).second as CompatRecyclerView

                    //通知刷新
                    AndroidUtils.scheduleLayoutRefresh(adList)
                    // The callback is optional; a null one is skipped.
                    val callback = binder.callback as PageDataSupplier?
                    callback?.invoke()
                }

                //设置加载完毕
                val fragment = binder.fragment as NewsFragment
                fragment.feedAdapter.setLoaded(true)
                return
            }
            8 -> {
                com.inmobi.media.O0.a(payload as com.inmobi.media.O0)
                return
            }
            9 -> {
                OMInjector.a(payload as OMInjector)
                return
            }
            10 -> {
                val loader = payload as NoOpAdLoader

                // Holding loader.lock keeps the check and the loadNext() call in one critical
                // section, so no other user of that lock can change pendingAd or the counts
                // between them.
                loader.lock.withLock {
                    val pendingAd = loader.pendingAd
                    // Loading stops only when all four conditions hold, e.g. a pending ad at index
                    // 4 with totalCount 5, its error code equal to the literal, and loadCount + 1
                    // not equal to 5. A null pending ad, or any other combination, falls through
                    // to loadNext().
                    if (pendingAd != null &&                                    //广告不为空
                        pendingAd.index() + 1 == loader.totalCount &&           //已是最后一个
                        pendingAd.errorCode() == 50010 &&
                        loader.loadCount + 1 != loader.totalCount               //还有下一组
                    ) {
                        loader.callReturnImmediately = true
                        // withLock releases the lock in a finally, so returning here does not
                        // leave it held.
                        return
                    }

                    //继续加载
                    loader.loadNext()
                }
                return
            }
            11 -> {
                com.inmobi.media.P.b(payload as com.inmobi.media.d)
                return
            }
            12 -> {
                com.inmobi.media.P.a(payload as com.inmobi.media.c)
                return
            }
            13 -> {
                val adapter = payload as ParallelInterruptibleAdapter
                val pendingAd = adapter.pendingAd
                // The pending ad is dispatched only when it exists and the callback reports ready;
                // otherwise the task does nothing.
                if (pendingAd != null && adapter.callback.isReady()) {
                    adapter.dispatchAdLoaded(pendingAd)
                }
                return
            }
            14 -> {
                val tracker = payload as AppForegroundTracker

                // With no resumed activity, isFirstRun is set and ON_PAUSE is dispatched. ON_STOP
                // is dispatched afterward when startedCount is also 0. For example, counts of 0
                // and 0 give ON_PAUSE then ON_STOP. With resumedCount 1, ON_STOP is sent only if
                // isFirstRun was already true.
                if (tracker.resumedCount == 0) {
                    tracker.isFirstRun = true
                    tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }

                // 然后我们需要在 Stopped 上做同样的事情
                if (tracker.startedCount == 0 && tracker.isFirstRun) {
                    tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    tracker.isPaused = true
                }
                return
            }
            15 -> {
                (payload as Cleanable).cleanup()
                return
            }
            16 -> {
                com.inmobi.media.S2.b(payload as Network)
                return
            }
            17 -> {
                ScarBannerContainer.a(payload as ScarBannerContainer)
                return
            }
            18 -> {
                val provider = payload as SdkContentProvider
                var url: String? = null
                // Any exception while building the URL leaves url null, and
                // TextUtils.isEmpty(null) is true, so the report is skipped.
                try {
                    url = GlobalConfig.getInstance().getDomainConfig().getDomainUrl(1) + "/adslog.php"
                } catch (e: Exception) {
                }
                if (!TextUtils.isEmpty(url)) {
                    //从 manifest 的 meta-data 读取应用标识
                    val key = "_lib_app_identifier"
                    var identifier = ""
                    if (!TextUtils.isEmpty(key)) {
                        // If the meta-data bundle or the key is missing, or the lookup fails,
                        // identifier stays empty and no report is sent.
                        try {
                            val globalContext = GlobalConfig.getInstance().getGlobalContext()
                            identifier = globalContext.getPackageManager()
                                .getApplicationInfo(globalContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                                .getString(key, "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    //标识与包名的 MD5 不一致时上报
                    if (!TextUtils.isEmpty(identifier)
                        && !identifier.equals(MD5Util.MD5(provider.context!!.packageName), ignoreCase = true)
                    ) {
                        val map = HashMap<String, String>()
                        map["_eventName"] = "_ad_identifier"
                        map["identifier"] = identifier
                        // The GET carries the event name and identifier as parameters. It is fired
                        // asynchronously with no result handler, so run() does not wait for it.
                        NetManager.getInstance()
                            .fastRequestStringAsync(provider.context, url!!, Method.GET, null, Params.create(map), null)
                    }
                }
                return
            }
            19 -> {
                (payload as IUnityAdsInitializationListener).onInitializationComplete()
                return
            }
            20 -> {
                val arbiter = payload as DataCollectionArbiter

                //一个同步锁
                synchronized(arbiter.queue) {
                    // Every element is followed by the separator, so ["a","b"] with "," is stored
                    // as "a,b,". commit() writes synchronously on the running thread.
                    arbiter.prefs.edit().putString(
                        arbiter.key,
                        arbiter.queue.fold("") { acc, s ->
                            acc + s + arbiter.separator
                        }
                    ).commit()
                }
                return
            }
            21 -> {
                ShowOperationState.a(payload as ShowOperationState)
                return
            }
            22 -> {
                val task = payload as SideSheetTask
                // The scheduled flag is cleared first, so a newer settle request can be scheduled
                // again.
                task.scheduled = false
                val sheetBehavior = task.behavior as SideSheetBehavior

                val dragHelper = sheetBehavior.i
                // While a drag is in progress the task settles to its target state. Otherwise
                // s(state) is called only when h equals 2.
                if (dragHelper != null && dragHelper.isDragging()) {
                    task.settle(task.state)
                } else {
                    if (sheetBehavior.h == 2) {
                        sheetBehavior.s(task.state)
                    }
                }
                return
            }
            23 -> {
                // Case 23 adds the converted dp_10 value to the existing bottom padding and keeps
                // the other three sides. For example, 20 plus 30 gives 50, and each run adds it
                // again.
                val holder = payload as BottomPaddingBinding
                val bottomSheetCoordinatorLayout = holder.root

                //原始数据
                val startPadding = bottomSheetCoordinatorLayout.getPaddingBottom()

                //底部再增加 10dp
                val targetPadding = startPadding + R.dimen.dp_10.toPx().toInt()
                bottomSheetCoordinatorLayout.setPadding(
                    bottomSheetCoordinatorLayout.getPaddingLeft(),
                    bottomSheetCoordinatorLayout.getPaddingTop(),
                    bottomSheetCoordinatorLayout.getPaddingRight(),
                    targetPadding
                )
                return
            }
            24 -> {
                UnclosedAdDetector.b((payload as UnclosedAdDetector))
                return
            }
            25 -> {
                UnityAdsImplementation.a((payload as IUnityAdsTokenListener))
                return
            }
            26 -> {
                val list = payload as RecyclerView
                // scrollToPosition jumps to the first item without animating.
                list.scrollToPosition(0)
                return
            }
            27 -> {
                val holder = payload as CompletionHolder

                val intent = holder.intent
                // A warning with the intent's action is logged before the waiting task is
                // completed.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + intent.action + " Releasing WakeLock."
                )

                // trySetResult returns false instead of throwing if the task has already
                // completed, so a late finish elsewhere is harmless.
                holder.taskSource.trySetResult(null)
                return
            }
            28 -> {
                val repository = payload as Repository
                (repository.store as EventStore).register(CallbackDispatcher2(repository, 16))
                return
            }
            else -> {
                // Every caseId not listed above, including negative values or ones above 28, comes
                // here.
                com.applovin.impl.sdk.b.a(payload as com.applovin.impl.sdk.b)
                return
            }
        }
    }
}
