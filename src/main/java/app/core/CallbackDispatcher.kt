/*
 * Routes many unrelated callbacks through one object. Each interface method casts the two stored
 * references, first and second, to the types its caller expects. Where a method serves several
 * purposes, it switches on kind to choose what to do. Calls arrive from permission and
 * settings-screen returns, Tasks continuations and completion listeners, component factories,
 * database transactions, tab setup and guarded work. Many branches only forward to the object in
 * first, passing second along. The dispatcher holds no mutable state, so a kind that does not
 * match the stored types surfaces as a ClassCastException only when the callback fires.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.FormError
import com.google.firebase.FirebaseCommonRegistrar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.Ref
import android.app.Activity
import app.core.EventMetadata as Metadata
import app.core.AndroidUtils.Companion as Permissions
import app.core.GuardedWork as GuardedSection
import app.core.ResultMapper as DatabaseFunction
import com.google.android.material.tabs.TabLayout
import app.core.ActivityUtils as ExternalLaunch
import app.core.NotificationPermissionTracker as PermissionReporter

/**
 * One callback object shared by many call sites; [kind] selects what the multi-purpose methods do.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : ActivityAnswerCallback, ComponentCreator, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>,
    OnCompleteListener<Any?>, TabConfigurator, ExceptionListener, DatabaseFunction, GuardedSection,
    FormErrorListener, com.applovin.impl.h4.b, com.applovin.impl.gc.a<Any?>, com.applovin.impl.gc.b<Any?> {

    /**
     * Puts the String into second and keeps first in place, so CallbackDispatcher("id", obj, 7)
     * gives kind 7, first obj and second "id".
     */
    constructor(value: String, first: Any?, kind: Int) : this(kind, first, value)

    /**
     * Kinds 0 to 3 run after the user returns from an external screen: each clears the pending
     * flag on the host and reports the permission state. Kind 13 reads a multi-permission result
     * map, and any other kind reads a single Boolean grant.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                // The return hook is notified first in each of kinds 0 to 3, before the pending
                // flag is cleared.
                ActivityReturnHook.notifyReturned()
                val activity = first as androidx.fragment.app.o
                ExternalLaunch.setPending(activity, false)
                // Kind 0 reports the state already carried in second as a String instead of
                // reading it again, and passes false as the last argument.
                PermissionReporter.reportChange(second as String, activity, false)
            }
            1 -> {
                ActivityReturnHook.notifyReturned()
                val activity = first as AppCompatActivity
                ExternalLaunch.setPending(activity, false)
                // The state is read from first with flag false and reported against the dialog's
                // host, and only after that is the dialog dismissed.
                val state = PermissionReporter.currentState(activity, false)
                val dialog = second as PromptDialog
                PermissionReporter.reportChange(state, dialog.host, false)
                dialog.dismiss()
            }
            2 -> {
                ActivityReturnHook.notifyReturned()
                val prompt = first as PermissionPrompt
                ExternalLaunch.setPending(prompt.host, false)
                // Kinds 2 and 3 differ only in the prompt type. The state is read from the
                // activity in second with flag true, the prompt's own notifyChange supplies the
                // last argument, and the prompt then receives onReturned.
                PermissionReporter.reportChange(
                    PermissionReporter.currentState(second as AppCompatActivity, true),
                    prompt.host,
                    prompt.notifyChange
                )
                prompt.onReturned()
            }
            3 -> {
                ActivityReturnHook.notifyReturned()
                val prompt = first as SettingsPrompt
                ExternalLaunch.setPending(prompt.host, false)
                // Same sequence as kind 2, applied to a SettingsPrompt.
                PermissionReporter.reportChange(
                    PermissionReporter.currentState(second as AppCompatActivity, true),
                    prompt.host,
                    prompt.notifyChange
                )
                prompt.onReturned()
            }
            13 -> {
                // Keys are permission names from locationPermissions, and index 1 is checked
                // first. So {e[0]: true, e[1]: true} gives GRANT_FINE and {e[0]: true, e[1]:
                // false} gives GRANT_COARSE.
                val map = result as Map<String, *>
                val e = Permissions.locationPermissions
                val value = map[e[1]] == true
                val listener = first as Function1<Any?, Any?>
                if (value) {
                    listener.invoke(PermissionResult.GRANT_FINE)
                } else if (map[e[0]] == true) {
                    listener.invoke(PermissionResult.GRANT_COARSE)
                } else {
                    val host = second as Activity
                    // FOREVER_DENY results only when both permissions are permanently denied; if
                    // just one of them is, the listener gets DENY.
                    if (Permissions.isPermanentlyDenied(host, e[1]) && Permissions.isPermanentlyDenied(host, e[0])) {
                        listener.invoke(PermissionResult.FOREVER_DENY)
                    } else {
                        listener.invoke(PermissionResult.DENY)
                    }
                }
            }
            else -> {
                // A true result yields GRANT without any permanent-denial check; the
                // POST_NOTIFICATIONS check only separates FOREVER_DENY from DENY.
                val booleanValue = result as Boolean
                val listener = first as Function1<Any?, Any?>
                if (booleanValue) {
                    listener.invoke(PermissionResult.GRANT)
                } else if (Permissions.isPermanentlyDenied(second as AppCompatActivity, "android.permission.POST_NOTIFICATIONS")) {
                    listener.invoke(PermissionResult.FOREVER_DENY)
                } else {
                    listener.invoke(PermissionResult.DENY)
                }
            }
        }
    }

    /** Loads up to the batch size, topping up from the other priorities, then attaches each event's metadata. */
    override fun apply(database: Any?): Any? {
        val dispatcher = first as EventStore
        val dispatchCall = dispatcher.config
        var scope = database as SQLiteDatabase
        val logDispatchStart = dispatchCall.loadBatchSize
        val scheduleJobResult = second as EventContext
        // The first batch comes from the context's own priority and is capped at loadBatchSize.
        val list = dispatcher.loadEvents(scope, scheduleJobResult, logDispatchStart)
        // Other priorities are tried in EventPriority declaration order. With a batch size of 50
        // and 30 rows loaded, the next priority is asked for 20, and once the list holds 50 the
        // loop breaks.
        state@ for (state in EventPriority.values()) {
            if (state === scheduleJobResult.priority) continue
            val remaining = dispatchCall.loadBatchSize - list.size
            if (remaining <= 0) break
            val toAdd = dispatcher.loadEvents(scope, scheduleJobResult.withPriority(state), remaining)
            list.addAll(toAdd)
        }
        val map = HashMap<Long, MutableSet<Metadata>>()
        // Joins the loaded ids with commas, so ids 4, 7 and 9 give event_id IN (4,7,9).
        val sb = StringBuilder("event_id IN (")
        for (i in list.indices) {
            sb.append(list[i].id)
            if (i < list.size - 1) sb.append(',')
        }
        sb.append(')')
        var cursor = scope.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null, null, null, null
        )
        try {
            while (cursor.moveToNext()) {
                val metadataKey = cursor.getLong(0)
                // Groups metadata rows by event id, creating an event's set when its first row is
                // read.
                var values = map[metadataKey]
                if (values == null) {
                    values = HashSet()
                    map[metadataKey] = values
                }
                values.add(Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close()
        }
        // Rewrites the list in place through the iterator's set, so positions are kept; events
        // with no metadata rows stay as loaded.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val log = iterator.next() as StoredEvent
            if (!map.containsKey(log.id)) continue
            val builder = log.event.toBuilder()
            val logId = log.id
            val fields = map[logId]!!
            for (ve in fields) {
                builder.addMetadata(ve.name, ve.value)
            }
            // The replacement keeps the id and context and swaps in the rebuilt event that carries
            // the metadata.
            iterator.set(StoredEvent(logId, log.context, builder.build()))
        }
        // Returns the same list instance that loadEvents produced, now extended and modified.
        return list
    }

    /**
     * Delivers the same error to first and then to second; if first throws, second is never
     * called.
     */
    override fun onException(throwable: ErrorEvent) {
        (first as ExceptionListener).onException(throwable)
        (second as ExceptionListener).onException(throwable)
    }

    /**
     * Kind 6 hands the task to fetchIfNeeded together with 0L and the map from second. Kind 7
     * records the fetch outcome, kind 9 may resend an intent, and any other kind clears a pending
     * entry.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            6 -> {
                val map = second as HashMap<*, *>
                val handler = first as FetchHandler
                return handler.fetchIfNeeded(task, 0L, map)
            }
            7 -> {
                val date = second as Date
                val handler = first as FetchHandler
                // Success stores status -1 and the time from second. A FetchThrottledException
                // stores 2 and any other exception stores 1, while a failed task with no
                // exception, such as a cancelled one, writes nothing.
                if (task.isSuccessful) {
                    val metadata = handler.metadata
                    // Each write holds metadata.lock so it does not interleave with other writers
                    // using that lock; apply() commits the change in the background.
                    synchronized(metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FetchThrottledException) {
                            val metadata = handler.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = handler.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // Returns the task unchanged, so the next step in the chain sees the original
                // result or failure.
                return task
            }
            9 -> {
                // The && short-circuits, so below API 26 the result is never read. Only a result
                // of exactly 402 triggers the resend, which is continued with SimpleCallback(15).
                return if (PlatformVersion.isAtLeastO() && task.result as Int == 402) {
                    MessagingBinder.sendIntent(first as Context, second as Intent)
                        .continueWith(DirectExecutor.INSTANCE, SimpleCallback(15))
                } else {
                    task
                }
            }
            else -> {
                val fid = second as String
                val fi = first as RequestDeduplicator
                // The removal runs under fi's monitor, so it cannot race other code that
                // synchronizes on the same object; the task is then returned as is.
                synchronized(fi) {
                    (fi.pending as PendingRequests).remove(fid)
                    return task
                }
            }
        }
    }

    /**
     * Ignores its input. It caches an already-completed task holding the snapshot in first, under
     * first's lock, then returns a second completed task with the same snapshot.
     */
    override fun then(result: Any?): Task<Any?> {
        val tcs = first as ConfigCache
        val snapshot = second as ConfigSnapshot
        synchronized(tcs) {
            tcs.cachedTask = Tasks.forResult(snapshot)
        }
        return Tasks.forResult<Any?>(snapshot)
    }

    /**
     * Forwards first, second and the event to the static d.
     */
    override fun a(event: com.applovin.impl.h4.a) {
        com.applovin.impl.h4.d(first as com.applovin.impl.h4, second as com.applovin.impl.h4.b, event)
    }

    /**
     * Fires on any completion, successful or not, and ignores the task; only the Intent in second
     * is delivered.
     */
    override fun onComplete(task: Task<Any?>) {
        (first as IntentCallback).onIntent(second as Intent)
    }

    /**
     * Kind 4 wraps the delegate's call in a named trace section. Any other kind derives one string
     * from the Context, chosen by the kind of the SimpleCallback in first, and pairs it with
     * second in a VersionInfo.
     */
    override fun collectAppInfo(context: Container?): Any? {
        when (kind) {
            4 -> {
                val tag = second as String
                val trace = first as TracedFactory
                try {
                    // Calling endSection in finally closes the section even when the delegate
                    // throws, so begin and end calls stay paired on this thread.
                    Trace.beginSection(tag)
                    return trace.delegate.collectAppInfo(context)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                // targetSdkVersion holds whatever value the chosen branch produces, not only a
                // target SDK, and appPackageName holds the selector kind.
                val ctx = context!!.get(Context::class.java) as Context
                val processIdValue = second as String
                val appPackageName = (first as SimpleCallback).kind
                var targetSdkVersion: String
                when (appPackageName) {
                    17 -> {
                        // A null applicationInfo gives an empty string; otherwise a target SDK of
                        // 34, for example, becomes "34".
                        val appInfo = ctx.applicationInfo
                        targetSdkVersion = if (appInfo != null) {
                            appInfo.targetSdkVersion.toString()
                        } else ""
                    }
                    18 -> {
                        val appInfo = ctx.applicationInfo
                        targetSdkVersion = if (appInfo != null) {
                            appInfo.minSdkVersion.toString()
                        } else ""
                    }
                    19 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // The first matching feature wins, so a device reporting both television
                        // and watch features gives "tv". FEATURE_EMBEDDED is checked only on API
                        // 26 or later, and no match gives an empty string.
                        targetSdkVersion = if (ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) "tv"
                        else if (ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) "watch"
                        else if (ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) "auto"
                        else if (sdkInt >= 26 && ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) "embedded"
                        else ""
                    }
                    else -> {
                        val package_name = ctx.packageName
                        val pm = ctx.packageManager
                        // A null installer name gives an empty string; otherwise the name is
                        // passed through FirebaseCommonRegistrar.a.
                        val installerName = pm.getInstallerPackageName(package_name)
                        targetSdkVersion = if (installerName != null) {
                            FirebaseCommonRegistrar.a(installerName)
                        } else ""
                    }
                }
                // second becomes the VersionInfo's first argument, so kind 17 with target SDK 34
                // gives VersionInfo(second, "34").
                return VersionInfo(processIdValue, targetSdkVersion)
            }
        }
    }

    /** Sets the tab title; on first showing the second tab, jumps the pager there without animation. */
    override fun onEvent(tab: TabLayout.Tab, event: Int) {
        val owner = first as PagerFragment
        // Returns early while the fragment is not added, so no title is set through a fragment
        // outside its host.
        if (!owner.isAdded()) return
        val adapter = second as PagerViewModel
        // event is the tab position and indexes the adapter's items directly.
        val moodResponseV2 = adapter.pagerAdapter.items[event] as TabItem
        tab.setTitle(moodResponseV2.title)
        if (event != 1) return
        // The pager's tag acts as a one-shot flag: the jump happens the first time position 1 is
        // configured, and setting the tag to true stops later calls from moving the page. A newly
        // created pager starts with a null tag, so it jumps again.
        if ((owner.binding.pager as ViewPager2).tag == null) {
            (owner.binding.pager as ViewPager2).setCurrentItem(event, false)
            (owner.binding.pager as ViewPager2).tag = true
        }
    }

    /**
     * Ignores the FormError itself and delivers the prepared outcome from second to the listener
     * in first.
     */
    override fun onFailure(formError: FormError) {
        (first as FormResultListener).deliver(second as FormOutcome)
    }

    /**
     * Kind 18 deletes stored events by id; any other kind records dropped-event counts.
     */
    override fun execute(): Any? {
        when (kind) {
            18 -> {
                val store = (first as EventUploader).eventStore as EventStore
                val ids = second as Iterable<*>
                // The delete is skipped for an empty id collection, so no statement is built or
                // run when there is nothing to remove.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toInClause(ids)
                    // toInClause inlines the ids into the SQL text, which runs as a compiled
                    // statement with no bound arguments.
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val errorDistributor = first as EventUploader
                // Each entry maps a String key to an Int count, so {"src": 3} records 3 dropped
                // events for "src" with reason INVALID_PAYLOD.
                for ((key, value) in (second as HashMap<*, *>).entries) {
                    (errorDistributor.metricsStore as EventStore).recordDroppedEvent((value as Int).toLong(), DropReason.INVALID_PAYLOD, key as String)
                }
                return null
            }
        }
    }

    /**
     * kind picks the static r0 function to call. Kinds 22, 23 and 25 to 28 have their own targets,
     * and every other kind, including 24, goes to O.
     */
    override fun a(listener: Any?) {
        val s = listener as com.applovin.impl.s0
        when (kind) {
            22 -> com.applovin.impl.r0.N(first as com.applovin.impl.s0.a, second as com.applovin.impl.qh.b, s)
            23 -> com.applovin.impl.r0.D(first as com.applovin.impl.s0.a, second as com.applovin.impl.td, s)
            25 -> com.applovin.impl.r0.f0(first as com.applovin.impl.s0.a, second as com.applovin.impl.xq, s)
            26 -> com.applovin.impl.r0.e0(first as com.applovin.impl.s0.a, second as com.applovin.impl.ph, s)
            27 -> com.applovin.impl.r0.l(first as com.applovin.impl.s0.a, second as com.applovin.impl.af, s)
            28 -> com.applovin.impl.r0.C(first as com.applovin.impl.s0.a, second as com.applovin.impl.ud, s)
            else -> com.applovin.impl.r0.O(first as com.applovin.impl.s0.a, second as com.applovin.impl.nh, s)
        }
    }

    /**
     * Forwards first, second, the listener and the callback to h0 whatever the kind.
     */
    override fun a(listener: Any?, callback: com.applovin.impl.a9) {
        val s = listener as com.applovin.impl.s0
        com.applovin.impl.r0.h0(first as com.applovin.impl.r0, second as com.applovin.impl.qh, s, callback)
    }
}
