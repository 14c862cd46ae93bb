/*
 * Bundles an integer selector with two untyped slots so that one Runnable class can carry many
 * unrelated deferred jobs. Nothing is checked at construction. run() copies both fields into
 * locals once, then the when on type casts target and argument to the types that branch expects.
 * An instance built with a mismatched pair therefore fails with ClassCastException only when it
 * runs. Every branch ends in return, so each run performs exactly one action.
 */
package app.core

import android.content.Context
import android.database.SQLException
import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.applive.daemon.WorkService
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.sdk.AppLovinAd
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.VungleError
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.network.TpatSender
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.ui.VungleWebClient
import info.garlalix.weather.ui.utils.PushExtras
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import com.vungle.ads.internal.BidTokenSource
import app.core.AppContainer2 as UnlockMonitor
import app.core.EventContext as DeliveryTarget
import app.core.ReportQueue as DataCollectionArbiter2

// Runs one of several deferred actions, selected by [type], on [target] and [argument].
class DispatchRunnable2(
    val type: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        val target = this.target
        val argument = this.argument
        when (this.type) {
            0 -> {
                // The binding's root must be a RecyclerView, and the selector's selectedCode is
                // used directly as the adapter position, so a code of 3 scrolls to the fourth row.
                val recyclerView = (target as NewsItemBinding).root as RecyclerView
                val activity = argument as RegionAndLanguageActivity
                recyclerView.scrollToPosition(activity.regionSelector.selectedCode)
                return
            }
            1 -> {
                val context = (target as ReportDialog).context
                val editText = (argument as LayoutBinding2).first as AppCompatEditText
                // showSoftInput works on the focused view, so focus is requested first; the
                // is-check below also covers a null service.
                editText.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                if (imm is InputMethodManager) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
                return
            }
            2 -> {
                // Only SQLException is caught here; any other exception from the send leaves run()
                // before countDown, so the latch stays closed for whoever waits on it.
                val arbiter = target as DataCollectionArbiter2
                try {
                    val filter = arbiter.dataArbiter
                    val log = (filter.target as DeliveryTarget).withCategory(EventPriority.HIGHEST)
                    DeliveryRuntime.getInstance().sender.send(log, 1)
                } catch (exception: SQLException) {
                    // Database errors are ignored; the latch is still released below.
                }
                (argument as CountDownLatch).countDown()
                return
            }
            3 -> {
                val adapter = target as RadarUtils
                // The Typeface may be null, as the nullable cast allows, and it is passed on
                // unchanged.
                adapter.onFontLoaded(argument as Typeface?)
                return
            }
            4 -> {
                // From here on, most branches cast both slots to nullable types and hand them
                // unchanged to a static method of the named class, so a null target or argument is
                // passed through rather than rejected here.
                ShowOperationState.b(target as ShowOperationState?, argument as String?)
                return
            }
            5 -> {
                ShowOperationState.d(target as ShowOperationState?, argument as UnityAds.UnityAdsShowCompletionState?)
                return
            }
            6 -> {
                Store.a(target as Int?, argument as String?)
                return
            }
            7 -> {
                TpatSender.a(target as TpatSender?, argument as String?)
                return
            }
            8 -> {
                val runnable = target as Runnable
                val serial = argument as SerialExecutor
                // The finally makes the serial executor move to its next task even when this task
                // throws, so one failing task cannot stall the queue; the exception still
                // propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    serial.runNext()
                }
                return
            }
            9 -> {
                UnclosedAdDetector.c(target as UnclosedAdDetector?, argument as String?)
                return
            }
            10 -> {
                com.inmobi.media.V0.a(target as Context?, argument as com.inmobi.media.V0?)
                return
            }
            11 -> {
                com.inmobi.media.V9.a(target as Function1<*, *>?, argument as com.inmobi.media.U9?)
                return
            }
            12 -> {
                VungleInitializer.c(target as VungleInitializer?, argument as VungleError?)
                return
            }
            13 -> {
                VungleInternal.a(target as BidTokenCallback?, argument as BidTokenSource?)
                return
            }
            14 -> {
                VungleWebClient.a(target as VungleWebClient?, argument as WebView?)
                return
            }
            15 -> {
                // Only the "today_weather_push" source reports a time since unlock, computed as
                // elapsedRealtime minus the stored unlock time; for example, an unlock at 10,000
                // ms and a run at 12,500 ms give 2,500, and every other source reports null.
                val source = target as String
                val elapsed: Long?
                if (source == "today_weather_push") {
                    val difference = SystemClock.elapsedRealtime() - UnlockMonitor.unlockElapsedTime
                    AppLog.d("UNLOCK time difference $difference")
                    elapsed = difference
                } else {
                    elapsed = null
                }
                AnalyticsHelper.reportPush(source, (argument as PushExtras).showScene, elapsed)
                return
            }
            16 -> {
                val collector = target as FileLog
                val result = argument as SettableResult
                // When the collector's future is already cancelled, the result is cancelled as
                // well; otherwise the result is linked through setFuture to the worker's
                // foreground-info future.
                if (collector.future.value !is CancelledState) {
                    result.setFuture(collector.worker.foregroundInfoAsync)
                } else {
                    result.cancel(true)
                }
                return
            }
            17 -> {
                WorkService.a(target as WorkService?, argument as String?)
                return
            }
            18 -> {
                val worker = target as Cur
                val result = argument as SettableResult
                // Unlike type 16, nothing happens when the worker's future is not cancelled; only
                // cancellation is mirrored onto the result.
                if (worker.resultFuture.value is CancelledState) {
                    result.cancel(true)
                }
                return
            }
            19 -> {
                com.applovin.impl.adview.a.o(target as com.applovin.impl.adview.a?, argument as AppLovinAd?)
                return
            }
            20 -> {
                com.applovin.impl.adview.a.a(target as com.applovin.impl.adview.a?, argument as MotionEvent?)
                return
            }
            21 -> {
                com.applovin.impl.adview.a.t(target as com.applovin.impl.adview.a?, argument as WebView?)
                return
            }
            22 -> {
                com.applovin.impl.am.e(target as com.applovin.impl.am?, argument as com.applovin.impl.oe?)
                return
            }
            23 -> {
                com.applovin.impl.sdk.nativeAd.b.e(
                    target as com.applovin.impl.sdk.nativeAd.b?,
                    argument as AppLovinNativeAdImpl?,
                )
                return
            }
            24 -> {
                com.applovin.impl.mediation.b.a(target as com.applovin.impl.mediation.b?, argument as com.applovin.impl.he?)
                return
            }
            25 -> {
                com.applovin.impl.br.a(target as com.applovin.impl.br?, argument as WeakReference<*>?)
                return
            }
            26 -> {
                com.applovin.impl.mediation.c.a(target as com.applovin.impl.mediation.c?, argument as com.applovin.impl.he?)
                return
            }
            27 -> {
                com.applovin.impl.eg.a(target as com.applovin.impl.eg?, argument as com.applovin.impl.eg.c?)
                return
            }
            28 -> {
                com.inmobi.media.f1.b(target as com.inmobi.media.k?, argument as String?)
                return
            }
            else -> {
                // Any type outside 0 to 28, such as 29 or -1, falls into this branch rather than
                // being rejected.
                com.applovin.impl.fc.F(target as com.applovin.impl.pb?, argument as String?)
                return
            }
        }
    }
}
