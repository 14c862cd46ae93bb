package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlin.coroutines.Continuation

/*
 * The pieces MiscUtils2's members name and the tree does not hold: the certificate order of the
 * font provider check, the named executor's threads and shutdown hook, a parsed media type, and the
 * migration step of a data store.
 */

/**
 * Orders byte arrays (signing certificates) by length, then byte by byte, so two certificate sets
 * sorted with it can be compared in order. Kind 3 is the only kind the code makes.
 */
class SignatureComparator(val kind: Int) : Comparator<ByteArray> {
    override fun compare(first: ByteArray, second: ByteArray): Int {
        if (first.size != second.size) return first.size - second.size
        for (i in first.indices) {
            if (first[i] != second[i]) return first[i] - second[i]
        }
        return 0
    }
}

/** Makes the named executor's daemon threads: [name] then a running number from [count]. */
class NamedThreadFactory(private val name: String, private val count: AtomicLong) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Executors.defaultThreadFactory().newThread {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
            runnable.run()
        }
        thread.name = name + count.getAndIncrement()
        thread.isDaemon = true
        return thread
    }
}

/** At the JVM's exit, lets the executor [name] finish its tasks for up to 2 seconds, then stops it. */
class ExecutorShutdownHook(private val name: String, private val executor: ExecutorService) : Runnable {
    override fun run() {
        try {
            executor.shutdown()
            if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            executor.shutdownNow()
        }
    }
}

/**
 * A media type as parsed from its text ([mediaType]): its [type] and its parameters as flat name,
 * value pairs.
 */
class MediaType(val mediaType: String, val type: String, val parameterNamesAndValues: Array<String?>) {
    /** The value of the parameter [name] (case-insensitive), or null. */
    fun parameter(name: String): String? {
        for (i in parameterNamesAndValues.indices step 2) {
            if (parameterNamesAndValues[i].equals(name, ignoreCase = true)) return parameterNamesAndValues[i + 1]
        }
        return null
    }

    override fun toString(): String = mediaType

    companion object {
        private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
        private const val QUOTED = "\"([^\"]*)\""

        /** type/subtype at the start of the text. */
        @JvmField
        val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")

        /** One `; name=value` parameter: the value a token, a quoted string, or the name left empty. */
        @JvmField
        val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")
    }
}

/** Throwable.addSuppressed as the clean-up runner calls it. */
object ExceptionsH {
    @JvmStatic
    fun addSuppressed(exception: Throwable, other: Throwable) {
        if (exception !== other) exception.addSuppressed(other)
    }
}

/** A data store's update: it runs [transform] over the current data and keeps what it returns. */
fun interface DataUpdater {
    suspend fun update(transform: suspend (Any?) -> Any?): Any?
}

/** A migration of a data store's data, and its clean-up once every migration has run. */
interface DataMigration {
    suspend fun shouldMigrate(data: Any?): Boolean

    suspend fun migrate(data: Any?): Any?

    suspend fun cleanUp()
}

/**
 * The transform that runs each [DataMigration] of [migrations] that applies over the data, in
 * order, and collects the clean-up of each one that ran into [cleanUps].
 */
class CleanupCollector(
    private val migrations: List<Any?>,
    private val cleanUps: MutableList<suspend () -> Unit>,
    continuation: Continuation<*>?
) : suspend (Any?) -> Any? {
    override suspend fun invoke(data: Any?): Any? {
        var current = data
        for (item in migrations) {
            val migration = item as DataMigration
            if (migration.shouldMigrate(current)) {
                cleanUps.add { migration.cleanUp() }
                current = migration.migrate(current)
            }
        }
        return current
    }
}
