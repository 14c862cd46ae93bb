// Stand-ins for the event store of the transport runtime that the push and crash SDKs carry (not served): the
// members that CallbackDispatcher2's kinds 7-9 and 16 (and TaskRunnable4) call, over a real SQLite database.
// Also the crash reporter's queued report, the push service's pending intent and its wake-lock release.
package app.core

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File

/** Work that runs inside the store's transaction ([EventStore.register]). */
interface GuardedWork {
    fun execute(): Any?
}

/** Maps one value (a database, a cursor) to a result. */
interface ResultMapper {
    fun apply(input: Any?): Any?
}

/** Why events were dropped, with the number the store keeps. */
enum class PayloadStatus(val number: Int) {
    REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3), MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5), SERVER_ERROR(6);

    companion object {
        fun of(number: Int): PayloadStatus = values().firstOrNull { it.number == number } ?: REASON_UNKNOWN
    }
}

/** The dropped-event counts of each log source, with the store's window and namespace. */
class LogEventDropped(val window: Any?, val sourceMetrics: List<Any?>, val globalMetrics: Any?, val namespace: String)

class MetricsBuilder {
    var window: Any? = null
    var sourceMetrics: MutableList<Any?> = ArrayList()
    var globalMetrics: Any? = null
    var namespace: String = ""

    fun build(): LogEventDropped = LogEventDropped(window, sourceMetrics, globalMetrics, namespace)
}

/**
 * Reads the rows of a cursor for the store (kind 7: log_source, reason, events_dropped_count rows into the
 * metrics of each source, then the built metrics).
 */
class CursorMapper(val store: EventStore, val map: HashMap<Any, Any>, val builder: MetricsBuilder, val kind: Int) : ResultMapper {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val source = cursor.getString(0)
            val drops = map.getOrPut(source) { ArrayList<Pair<PayloadStatus, Long>>() } as MutableList<Pair<PayloadStatus, Long>>
            drops.add(PayloadStatus.of(cursor.getInt(1)) to cursor.getLong(2))
        }
        builder.sourceMetrics = map.entries.map { it.key to it.value }.toMutableList()
        return builder.build()
    }
}

/** A transport the store has events for, as the scheduler gets it. */
class TransportKey(val backendName: String?, val priority: Int, val extras: ByteArray?)

/** Schedules the upload of a transport's events. */
interface UploadScheduler {
    fun schedule(key: TransportKey, attempt: Int, force: Boolean)
}

/** Holds the store and the scheduler that the uploads of its transports go to. */
class UploadWorker(val store: Any?, val scheduler: UploadScheduler)

/** CallbackDispatcher2's kind 9 names the upload worker after the store it holds. */
typealias StorageHolder = UploadWorker

/** The SQLite store of events waiting to be sent, and of the counts of those dropped. */
class EventStore(private val helper: SQLiteOpenHelper, val clock: Clock, val config: Config) {
    fun interface Clock {
        fun now(): Long
    }

    /** [maxAge]: how long (ms) an event is kept. */
    class Config(val maxAge: Long)

    fun writableDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Adds [count] to the dropped events of [transportName] for [reason]. */
    fun recordDropped(count: Int, reason: PayloadStatus, transportName: String) {
        val database = writableDatabase()
        val args = arrayOf(transportName, reason.number.toString())
        val cursor = database.rawQuery(
            "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args
        )
        val known = cursor.use { it.count > 0 }
        if (known) {
            database.execSQL(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                arrayOf<Any>(count, transportName, reason.number)
            )
        } else {
            database.execSQL(
                "INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                arrayOf<Any>(transportName, reason.number, count)
            )
        }
    }

    /** Runs [mapper] over the database in one transaction. */
    fun runQuery(mapper: ResultMapper): Any? = inTransaction { mapper.apply(it) }

    /** Runs [work] inside one transaction. */
    fun register(work: GuardedWork): Any? = inTransaction { work.execute() }

    private fun inTransaction(block: (SQLiteDatabase) -> Any?): Any? {
        val database = writableDatabase()
        database.beginTransaction()
        try {
            val result = block(database)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /** Maps [cursor] and closes it. */
        @JvmStatic
        fun withCursor(cursor: Cursor, mapper: ResultMapper): Any? = cursor.use { mapper.apply(it) }
    }
}

/** A crash report queued for sending, and the file it was written to. */
class QueuedReport(val reportId: String, val reportFile: File)

/** A push intent handed to the service, and the task that completes once it is handled. */
class CompletionHolder(val intent: Intent) {
    val taskSource = TaskCompletionSource<Void?>()
}

/**
 * The release of the wake lock a push intent is handled under. No wake lock is taken for push intents here (the
 * push SDK's starter is not served), so releasing drops the intent's mark only.
 */
object IntentHandler {
    const val EXTRA_WAKE_LOCK_ID = "wake_lock_id"

    fun release(intent: Intent) {
        intent.removeExtra(EXTRA_WAKE_LOCK_ID)
    }
}
