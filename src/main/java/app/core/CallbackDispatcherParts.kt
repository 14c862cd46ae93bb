package app.core

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import androidx.core.app.ActivityCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * The activity-result callback under the form CallbackDispatcher answers it: kinds 0-3 get the return from an
 * outside screen (the ActivityResult of com.facebook.internal.n's contract, which they do not read), kinds 13 and
 * 14 the permission answers (a map of grants, or one grant).
 */
interface ActivityAnswerCallback : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    fun onResult(result: Any?)

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) = onResult(
        when ((this as? CallbackDispatcher)?.kind) {
            13 -> androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions().parseResult(result.resultCode, result.data)
            14 -> androidx.activity.result.contract.ActivityResultContracts.RequestPermission().parseResult(result.resultCode, result.data)
            else -> result
        }
    )
}

/** TabLayoutMediator's tab configuration under the form CallbackDispatcher answers it. */
interface TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    fun onEvent(tab: TabLayout.Tab, event: Int)

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = onEvent(tab, position)
}

/** A tab's shown title. */
fun TabLayout.Tab.setTitle(title: CharSequence?): TabLayout.Tab = setText(title)

/** The consent form's failure, as CallbackDispatcher answers it. */
interface FormErrorListener : ConsentInformation.OnConsentInfoUpdateFailureListener {
    fun onFailure(formError: FormError)

    override fun onConsentInfoUpdateFailure(formError: FormError) = onFailure(formError)
}

/** Told of an error; CallbackDispatcher hands it to two listeners in turn. */
interface ExceptionListener {
    fun onException(throwable: ErrorEvent)
}

typealias ErrorEvent = Throwable

/** What a component is built from: the values it asks for by type. */
interface Container {
    fun get(type: Class<*>): Any?
}

/** Builds one component (the app's version values) from its container. */
interface ComponentCreator {
    fun collectAppInfo(context: Container?): Any?
}

/** True when [permission] was denied and the system no longer shows its prompt (no rationale is offered). */
fun AndroidUtils.Companion.isPermanentlyDenied(activity: Activity, permission: String): Boolean =
    !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

/** Why events were dropped, under the name CallbackDispatcher's kind 19 gives it. */
typealias DropReason = PayloadStatus

/** Adds [count] to the events of [transportName] dropped for [reason]. */
fun EventStore.recordDroppedEvent(count: Long, reason: PayloadStatus, transportName: String) =
    recordDropped(count.toInt(), reason, transportName)

/** The store's database, for statements run outside its transactions. */
fun EventStore.getDatabase(): SQLiteDatabase = writableDatabase()

/** The list SQL's IN takes: ids 3, 5 and 9 give "(3,5,9)". */
fun EventStore.Companion.toInClause(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")

/** Sends stored events: the store they are read from and deleted in, and the one the dropped counts go to. */
class EventUploader(val eventStore: Any?, val metricsStore: Any?)

/** Told of an intent once the task that handled it is complete. */
fun interface IntentCallback {
    fun onIntent(intent: Intent)
}

/** A component factory whose building is marked as a trace section under [name]. */
class TracedFactory(val name: String, val delegate: ComponentCreator)

/** One library's name and version, as the app's version values hold it. */
class VersionInfo(val name: String, val version: String)

/** The values of the last fetched configuration. */
class ConfigSnapshot(val values: Map<String, String>, val fetchTime: Long)

/** Keeps the last configuration as a completed task, so readers get it without reading the file again. */
class ConfigCache {
    var cachedTask: Task<ConfigSnapshot>? = null
}

/** The token requests under way, each once per id. */
typealias PendingRequests = MutableMap<String, Task<*>>

/** Lets only one request per id run at a time: a second caller gets the task under way. */
class RequestDeduplicator {
    val pending: PendingRequests = HashMap()
}

/**
 * Firebase's small callbacks by kind: kind 15 turns a bind to the messaging service into the result code of a
 * start that fell back to binding (403); kinds 17-19 and others name the version value CallbackDispatcher reads.
 */
class SimpleCallback(val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? = when (kind) {
        15 -> 403
        else -> task.result
    }
}

/** A configuration fetch refused because fetches were asked for too often. */
class FetchThrottledException(message: String) : Exception(message)

/** Where the outcome of the last configuration fetch is kept, and the lock its writers share. */
class FetchMetadata(val prefs: SharedPreferences) {
    val lock = Any()
}

/** Fetches the configuration; CallbackDispatcher's kind 7 records each fetch's outcome in [metadata]. */
class FetchHandler(val metadata: FetchMetadata)

/** How soon a transport's events are to be sent. */
enum class EventPriority { DEFAULT, VERY_LOW, HIGHEST }

/** The transport a stored event goes out through: its backend, extras and priority. */
class EventContext(val backendName: String?, val extras: ByteArray?, val priority: EventPriority) {
    fun withPriority(priority: EventPriority): EventContext = EventContext(backendName, extras, priority)
}

/** One name and value of an event's metadata (the event_metadata table). */
class EventMetadata(val name: String, val value: String)

/** An event to send, with the metadata the store keeps beside it. */
class TransportEvent(val payload: ByteArray?, val metadata: Map<String, String>) {
    fun toBuilder(): Builder = Builder(payload, LinkedHashMap(metadata))

    class Builder(private val payload: ByteArray?, private val metadata: MutableMap<String, String>) {
        fun addMetadata(name: String, value: String): Builder = apply { metadata[name] = value }

        fun build(): TransportEvent = TransportEvent(payload, metadata)
    }
}

/** An event as the store holds it: its row id and transport. */
class StoredEvent(val id: Long, val context: EventContext, val event: TransportEvent)

/** How many events one upload reads at most. */
val EventStore.Config.loadBatchSize: Int
    get() = 200

/** Up to [limit] events of [context]'s transport, oldest first, as the events and transport_contexts tables hold them. */
fun EventStore.loadEvents(database: SQLiteDatabase, context: EventContext, limit: Int): MutableList<StoredEvent> {
    val events = ArrayList<StoredEvent>()
    val cursor = database.rawQuery(
        "SELECT e._id, e.payload FROM events AS e, transport_contexts AS t " +
            "WHERE e.context_id = t._id AND t.backend_name = ? AND t.priority = ? ORDER BY e._id LIMIT ?",
        arrayOf(context.backendName ?: "", context.priority.ordinal.toString(), limit.toString())
    )
    cursor.use {
        while (it.moveToNext()) {
            events.add(StoredEvent(it.getLong(0), context, TransportEvent(it.getBlob(1), emptyMap())))
        }
    }
    return events
}
