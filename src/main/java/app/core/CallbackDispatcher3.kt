/*
 * Collects many callback and factory interfaces in one class, and requestType, fixed at
 * construction, picks the branch inside the a(bundle), apply and a(input) overloads. The other
 * methods ignore requestType and do the same thing for every instance. For requestType 2, apply
 * reads from SQLite each transport context that has at least one event and builds one context
 * object per row. onComplete records a remote-config fetch time and, after a successful fetch,
 * sets a stored flag and reports an event.
 */
package app.core

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.datatransport.TransportRegistrar
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import app.core.Container as DependencyContainer
import app.core.TaskCompletionListener as CompletionHandler
import app.core.AppUtils.Companion.lastFetchTime
import app.core.AppUtils.Companion.fetchConfigIfStale
import app.core.AppUtils.Companion.ensureConfigFetched

class CallbackDispatcher3(val requestType: Int) : OnFailureListener, OnCompleteListener<Void>, ResultMapper, IInvocationCallbackInvoker,
    FacebookEvent.IDeepLinkCallback, TransportProvider, ExtrasProvider, TaskCallback, com.applovin.impl.ub.b<Any?>,
    com.applovin.impl.o2.a<com.applovin.impl.o2>, com.applovin.impl.a7.b, CompletionHandler, com.applovin.impl.gc.a<Any?> {

    /**
     * requestType 10, 23 and 24 each pick their own constructor for the bundle; any other value,
     * including an unknown one, falls to the default branch.
     */
    public override fun a(bundle: Bundle): com.applovin.impl.o2 {
        return when (requestType) {
            10 -> com.applovin.impl.a5.b(bundle)
            23 -> com.applovin.impl.cl.d(bundle)
            24 -> com.applovin.impl.co.d(bundle)
            else -> com.applovin.impl.e9.b(bundle)
        }
    }

    /**
     * For type 2 the input must be an SQLiteDatabase, and for every other type it is cast to tl,
     * so an input of the wrong class throws ClassCastException. Types 12–21 and 26–28 have their
     * own accessors; any other value uses the default one.
     */
    public override fun apply(input: Any?): Any? {
        return when (requestType) {
            2 -> {
                // The join with events plus DISTINCT lists a context once however many events
                // point at it, and leaves out contexts that have no events.
                val cursor = (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                try {
                    val cursor2 = cursor
                    val arrayList = ArrayList<Any?>()
                    while (cursor2.moveToNext()) {
                        val newBuilder = TransportContexts.newBuilder()
                        newBuilder.setBackendName(cursor2.getString(1))
                        newBuilder.priority = PriorityCodes.toPriority(cursor2.getInt(2))
                        // A null extras column leaves extras null instead of an empty array;
                        // Base64 flag 0 is the default decoding.
                        val str: String? = cursor2.getString(3)
                        var decode: ByteArray? = null
                        if (str != null) {
                            decode = Base64.decode(str, 0)
                        }
                        newBuilder.extras = decode
                        arrayList.add(newBuilder.build())
                    }
                    return arrayList
                } finally {
                    // Closing in finally releases the cursor even when a row fails, for example
                    // when Base64.decode rejects malformed extras.
                    cursor.close()
                }
            }
            12 -> com.applovin.impl.sdk.ad.b.C(input as com.applovin.impl.tl)
            13 -> com.applovin.impl.sdk.ad.b.G(input as com.applovin.impl.tl)
            14 -> com.applovin.impl.sdk.ad.b.x(input as com.applovin.impl.tl)
            15 -> com.applovin.impl.sdk.ad.b.I(input as com.applovin.impl.tl)
            16 -> com.applovin.impl.sdk.ad.b.y(input as com.applovin.impl.tl)
            17 -> com.applovin.impl.sdk.ad.b.R(input as com.applovin.impl.tl)
            18 -> com.applovin.impl.sdk.ad.b.P(input as com.applovin.impl.tl)
            19 -> com.applovin.impl.sdk.ad.b.N(input as com.applovin.impl.tl)
            20 -> com.applovin.impl.sdk.ad.b.O(input as com.applovin.impl.tl)
            21 -> com.applovin.impl.sdk.ad.b.B(input as com.applovin.impl.tl)
            26 -> com.applovin.impl.fe.y(input as com.applovin.impl.tl)
            27 -> com.applovin.impl.fe.z(input as com.applovin.impl.tl)
            28 -> com.applovin.impl.fe.t(input as com.applovin.impl.tl)
            else -> com.applovin.impl.fe.u(input as com.applovin.impl.tl)
        }
    }

    public override fun create(container: DependencyContainer): Any? {
        return TransportRegistrar.a(container)
    }

    public override fun invokeCallback(invocation: Invocation) {
        SharedInstances.a(invocation)
    }

    /**
     * Does nothing for a failed task. On success it records the time, calls fetchConfigIfStale,
     * then checks the remote value. The stored boolean makes event 14 fire at most once while the
     * preferences are kept: on the first success with the value "true" the pref reads false, so it
     * is written true and the event is reported; on later successes it reads true and the event is
     * skipped.
     */
    public override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful()) {
            lastFetchTime = System.currentTimeMillis()
            fetchConfigIfStale()
            if ("true" == ensureConfigFetched().getString("remoteconfig_arrive_tag")) {
                val adPrefs: AdPrefs = AdPrefs
                if (!adPrefs.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0).getBoolean("remoteconfig_arrive_tag", false)) {
                    adPrefs.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0).edit().putBoolean("remoteconfig_arrive_tag", true).apply()
                    EventReporter.report(14, "remoteconfig_arrive_tag", null)
                }
            }
        }
    }

    public override fun onDeepLinkLoaded(uri: Uri) {
        // The URI text goes through takeChars with 100 before it is tracked under the key "uri".
        getAnalytics().trackEvent("get_deep_link", "uri" to takeChars(100, uri.toString()))
    }

    public override fun onFailure(exc: Exception) {
        AsyncLogger.executor
        AsyncLogger.log("pushManager subscribeToTopics: failed: $exc ")
    }

    public override fun a() {
        com.applovin.impl.a7.b.d()
    }

    /**
     * requestType 9 passes the input to the tr handler; any other value casts it to qh.c and calls
     * its b().
     */
    public override fun a(input: Any?) {
        when (requestType) {
            9 -> com.applovin.impl.tr.d(input as com.applovin.impl.adview.b)
            else -> (input as com.applovin.impl.qh.c).b()
        }
    }

    public override fun onFailed(th: Exception?) {
    }

}
