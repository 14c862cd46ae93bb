/*
 * Implements many single-method callback interfaces in one class, keeping an untyped target and an
 * integer kind fixed at construction. Each callback casts target to the type its kind branch
 * expects and then acts on it or hands it to a static helper, so a target of the wrong type fails
 * with ClassCastException only when the callback fires. The largest branches are execute, which
 * runs event-store upkeep inside SQLite transactions, and onResult, which handles activity results
 * for the permission, summary and weather screens.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.adapter.MaxAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.news.radar.ui.me.news.NotifyActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.impl.sdk.ad.b as AdRecord
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.core.CompletionHolder as PendingResult
import app.core.ResultMapper as ItemCallback

// One adapter for many callback interfaces; [kind] selects what a callback does with [target].
class CallbackDispatcher2(val target: Any?, val kind: Int) : GuardedWork, TaskResultHandler, OnSuccessListener<Any?>,
    TabLayoutMediator.TabConfigurationStrategy, Continuation<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<Any?>, SupportSQLiteOpenHelper.Factory,
    com.applovin.impl.ub.a, ItemCallback, com.applovin.impl.zh.a, com.applovin.impl.sdk.c.b,
    MaxAdapter.OnCompletionListener, com.applovin.impl.yg.a, com.applovin.impl.fi.b, com.applovin.impl.h4.b,
    com.applovin.impl.j2.c {

    /**
     * Passes the target to a static helper and returns its result; kind is not consulted.
     */
    override fun a(): com.applovin.impl.zh {
        return com.applovin.impl.bi.b.b(target as com.applovin.impl.n8)
    }

    /**
     * Kinds 18 and 19 pick their own helper; every other kind goes to the last one, with the
     * argument cast the same way in each branch.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            18 -> com.applovin.impl.aq.k1(target as com.applovin.impl.aq, o as com.applovin.impl.tl)
            19 -> com.applovin.impl.sdk.ad.b.V(target as AdRecord, o as com.applovin.impl.tl)
            else -> com.applovin.impl.fe.w(target as com.applovin.impl.fe, o as com.applovin.impl.tl)
        }
    }

    /**
     * Both checks run before anything is built: no callback, or a null or empty name, throws
     * IllegalArgumentException; otherwise a framework helper is returned for the target context
     * with both boolean flags set to true.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = configuration.name
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        SupportSQLiteOpenHelper.Configuration(context, name, callback, true, true)
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    /**
     * The ActivityResult cast runs for every kind, but only kind 6 reads its data.
     */
    override fun onResult(value: Any?) {
        val activityResult = value as ActivityResult
        when (kind) {
            2 -> {
                // Re-initialises push handling after the permission screen returns and reports the
                // outcome with the page source found for this activity.
                AppHelper.logPermissionState()
                val activity = target as PermissionActivity
                PushManager.init(activity, false)
                NotificationPermissionTracker.reportSysNotiResult(
                    NotificationPermissionTracker.getPageSource(activity, null), activity, false
                )
            }
            6 -> {
                val data = activityResult.data
                // A missing intent or missing extra counts as unchanged, so only an explicit true
                // refreshes the first row.
                val areEqual = data?.getBooleanExtra("extra_is_font_size_changed", false) == true
                val summaryActivity = target as SummaryActivity
                val lazy = lazyOf(summaryActivity.recyclerAdapter)
                if (areEqual) {
                    (lazy.value as SummaryAdapter).notifyItemChanged(0)
                }
                val items = (lazy.value as SummaryAdapter).items
                val it = items.iterator()
                // Finds the position of the first SummaryItem, or -1 when none exists; for example
                // items [header, ad, SummaryItem] give index 2, so the list scrolls to position 3
                // with that row at the top.
                var index = 0
                while (true) {
                    if (!it.hasNext()) {
                        index = -1
                        break
                    }
                    if (it.next() is SummaryItem) {
                        break
                    }
                    index++
                }
                // An index of 0 or -1 leaves the scroll position as it is.
                val num: Int? = if (index > 0) index else null
                if (num != null) {
                    val intValue = num
                    val layoutManager = (summaryActivity.binding.ivTextSize as RecyclerView).layoutManager
                    // Scrolling is skipped when the list uses any layout manager other than
                    // LinearLayoutManager.
                    val linearLayoutManager = if (layoutManager is LinearLayoutManager) layoutManager else null
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(intValue + 1, 0)
                    }
                }
            }
            else -> {
                // Same follow-up as kind 2, but through the fragment's activity and with the fixed
                // source "weather".
                AppContainer.permissionHelper()
                val requireActivity = (target as WeatherFragment).requireActivity()
                AppHelper.logPermissionState()
                PushManager.init(requireActivity, false)
                NotificationPermissionTracker.reportSysNotiResult("weather", requireActivity, false)
            }
        }
    }

    override fun onRefresh() {
        when (kind) {
            0 -> {
                val nativeViewBinder = target as NativeViewBinder
                // The event is logged with the current source and the fixed label "drop" before
                // the reload starts.
                AnalyticsEvents.logStreamRefresh((nativeViewBinder.owner as FetchOwner).currentSource(), "drop")
                (nativeViewBinder.owner as FetchOwner).reload()
            }
            else -> (target as NotifyActivity).viewModel.refresh()
        }
    }

    override fun onConfigureTab(payload: TabLayout.Tab, position: Int) {
        val fragment: Fragment = target as TabsFragment
        // Position 0 gets the news title; every other position gets the media title.
        payload.setText(if (position == 0) fragment.getString(R.string.news) else fragment.getString(R.string.media))
    }

    override fun execute(): Any? {
        when (kind) {
            7 -> {
                val eventStore = target as EventStore
                // The builder starts with no window or global metrics, an empty source list and an
                // empty namespace, and is handed to the cursor mapper along with the map.
                val builder = MetricsBuilder()
                builder.window = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.namespace = ""
                val map = HashMap<Any, Any>()
                val database = eventStore.writableDatabase()
                // setTransactionSuccessful is reached only if the work finishes without an
                // exception; endTransaction in finally then commits, or rolls back after an
                // exception. Kinds 8 and 9 follow the same pattern.
                database.beginTransaction()
                val logEventDropped: LogEventDropped
                try {
                    logEventDropped = EventStore.withCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        CursorMapper(eventStore, map, builder, 7)
                    ) as LogEventDropped
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return logEventDropped
            }
            8 -> {
                val eventStore = target as EventStore
                // Example: now 1,000,000 ms and maxAge 600,000 ms give a cutoff of 400,000, so
                // every event with timestamp_ms below 400,000 is expired.
                val cutoff = eventStore.clock.now() - eventStore.config.maxAge
                val database = eventStore.writableDatabase()
                database.beginTransaction()
                val delete: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Drops are counted per transport before the delete, in the same transaction
                    // and with the same argument array, so the recorded counts match the rows
                    // removed.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.recordDropped(count, PayloadStatus.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed even if recording a drop throws, and before the
                        // delete runs.
                        cursor.close()
                    }
                    delete = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return delete
            }
            9 -> {
                val eventStore = (target as StorageHolder).store as EventStore
                val database = eventStore.writableDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event counts and stamping the upload time share one
                    // transaction, so both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val worker = target as UploadWorker
                // Each transport key returned by the store query is scheduled on the worker's
                // scheduler with the same fixed arguments.
                for (key in (worker.store as EventStore).runQuery(CallbackDispatcher3(2)) as Iterable<TransportKey>) {
                    worker.scheduler.schedule(key, 1, false)
                }
                return null
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 11 releases the intent; kind 13 completes the pending task with null, and
        // trySetResult leaves an already completed task untouched; any other kind cancels the
        // future without interrupting it.
        when (kind) {
            11 -> IntentHandler.release(target as Intent)
            13 -> (target as PendingResult).taskSource.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onCompletion(status: MaxAdapter.InitializationStatus, str: String?) {
        com.applovin.impl.mediation.e.b(target as com.applovin.impl.fi, status, str)
    }

    override fun onSuccess(obj: Any?) {
        com.inmobi.media.S0.a(target as com.inmobi.media.R0, obj)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 5 turns the enqueue outcome into a Boolean; any other kind only counts the latch
        // down and ignores the task.
        when (kind) {
            5 -> {
                val enqueued: Boolean
                // Returns true once the report is enqueued even when its file cannot be deleted;
                // that case only logs a warning.
                if (task.isSuccessful) {
                    val result = task.result as QueuedReport
                    val reportId = result.reportId
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val reportFile = result.reportFile
                    if (reportFile.delete()) {
                        reportFile.path
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    enqueued = true
                } else {
                    // A failed task logs its exception and yields false.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                    enqueued = false
                }
                return enqueued
            }
            else -> {
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }

    /**
     * These remaining callbacks each cast target and pass it, with any argument, to one static
     * helper.
     */
    override fun a_5(): Any? {
        return com.applovin.impl.adview.a.v(target as com.applovin.impl.adview.a)
    }

    override fun a(view: View) {
        com.applovin.impl.o9.a(target as com.applovin.impl.o9, view)
    }

    override fun a(aVar: com.applovin.impl.h4.a) {
        com.applovin.impl.h4.a(target as com.applovin.impl.h4, aVar)
    }

    override fun a(aVar: com.applovin.impl.sdk.c.a) {
        com.applovin.impl.sdk.d.d(target as com.applovin.impl.sdk.d, aVar)
    }

    override fun a(ygVar: com.applovin.impl.yg) {
        when (kind) {
            // Both branches cast the argument to the same type and differ only in the target type
            // and helper.
            23 -> com.applovin.impl.ek.n(target as com.applovin.impl.ek, ygVar as com.applovin.impl.sl)
            else -> com.applovin.impl.h8.a(target as com.applovin.impl.h8, ygVar as com.applovin.impl.sl)
        }
    }

    override fun a(z: Boolean, obj: Any?, obj2: Any?) {
        when (kind) {
            // Kind 25 treats the target as a Runnable; every other kind casts it to fi.a.
            25 -> com.applovin.impl.fi.e(target as Runnable, z, obj, obj2)
            else -> com.applovin.impl.fi.b(target as com.applovin.impl.fi.a, z, obj, obj2)
        }
    }
}
