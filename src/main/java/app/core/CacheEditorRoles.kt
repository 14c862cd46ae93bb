package app.core

import android.app.Activity
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicMarkableReference
import okio.FileSystem
import okio.ForwardingSink
import okio.Path
import okio.Sink
import okio.sink

// What CacheEditor (a merged class) works on, under the names it uses: the file-based disk caches
// whose edits it ends (kinds 0 to 2), the ad show it waits for (kind 4) and the key/value store it
// persists (kind 5).

/**
 * One value set of a file-based disk cache: the [cleanFiles] readers get, the [dirtyFiles] an edit
 * writes, and the edit under way.
 */
open class FileCacheEntry<F>(
    @JvmField val key: String,
    @JvmField val cleanFiles: List<F>,
    @JvmField val dirtyFiles: List<F>,
) {
    /** The editor that owns this entry, or null when no edit is under way. */
    @JvmField
    var currentEditor: CacheEditor? = null

    /** Whether a committed value set exists. */
    @JvmField
    var readable: Boolean = false

    /** Set when the entry was removed while an edit held it: the edit is then thrown away. */
    @JvmField
    var detached: Boolean = false
}

/** A disk cache of [valueCount] files per key, [entries] by key. */
abstract class FileDiskCache<F, E : FileCacheEntry<F>>(@JvmField val valueCount: Int) {
    @JvmField
    val entries = LinkedHashMap<String, E>(0, 0.75f, true)

    protected abstract fun exists(file: F): Boolean

    protected abstract fun delete(file: F)

    protected abstract fun rename(from: F, to: F)

    /**
     * Ends [editor]'s edit. On success each written dirty file replaces its clean file and the
     * entry becomes readable; a new entry needs all its files written. Otherwise, or for a detached
     * entry, the dirty files are deleted. An entry left unreadable or detached is dropped.
     */
    @Synchronized
    fun completeEdit(editor: CacheEditor, success: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val entry = editor.entry as E
        check(entry.currentEditor == editor)
        var commit = success && !entry.detached
        if (commit && !entry.readable) {
            commit = entry.dirtyFiles.all { exists(it) }
        }
        for (i in 0 until valueCount) {
            val dirty = entry.dirtyFiles[i]
            if (!exists(dirty)) continue
            if (commit) {
                val clean = entry.cleanFiles[i]
                if (exists(clean)) delete(clean)
                rename(dirty, clean)
            } else {
                delete(dirty)
            }
        }
        if (commit) entry.readable = true
        entry.currentEditor = null
        if (entry.detached || !entry.readable) entries.remove(entry.key)
    }
}

/** The disk cache whose values are java.io files in [directory] (CacheEditor kind 0). */
class ArrayDiskCache(@JvmField val directory: File, valueCount: Int) :
    FileDiskCache<File, ArrayCacheEntry>(valueCount) {
    override fun exists(file: File) = file.exists()

    override fun delete(file: File) {
        if (!file.delete() && file.exists()) throw IOException("failed to delete $file")
    }

    override fun rename(from: File, to: File) {
        if (!from.renameTo(to)) throw IOException("failed to rename $from to $to")
    }

    companion object {
        @JvmStatic
        fun completeEdit(cache: ArrayDiskCache, editor: CacheEditor, success: Boolean) =
            cache.completeEdit(editor, success)
    }
}

/** An entry of [ArrayDiskCache]: files "key.i" and "key.i.tmp". */
class ArrayCacheEntry(cache: ArrayDiskCache, key: String) : FileCacheEntry<File>(
    key,
    List(cache.valueCount) { File(cache.directory, "$key.$it") },
    List(cache.valueCount) { File(cache.directory, "$key.$it.tmp") },
)

/**
 * The disk cache of two java.io files per key in [directory] (CacheEditor kind 1). When
 * [completesDetachedEdits], a detached editor's edit is aborted at once.
 */
class ListDiskCache(@JvmField val directory: File, @JvmField val completesDetachedEdits: Boolean) :
    FileDiskCache<File, ListCacheEntry>(2) {
    override fun exists(file: File) = file.exists()

    override fun delete(file: File) {
        if (!file.delete() && file.exists()) throw IOException("failed to delete $file")
    }

    override fun rename(from: File, to: File) {
        if (!from.renameTo(to)) throw IOException("failed to rename $from to $to")
    }
}

/** An entry of [ListDiskCache]: files "key.i" and "key.i.tmp". */
class ListCacheEntry(cache: ListDiskCache, key: String) : FileCacheEntry<File>(
    key,
    List(cache.valueCount) { File(cache.directory, "$key.$it") },
    List(cache.valueCount) { File(cache.directory, "$key.$it.tmp") },
)

/** The disk cache of two okio paths per key in [directory] of [fileSystem] (CacheEditor kind 2). */
class PathDiskCache(@JvmField val fileSystem: FileSystem, @JvmField val directory: Path) :
    FileDiskCache<Path, PathCacheEntry>(2) {
    override fun exists(file: Path) = fileSystem.exists(file)

    override fun delete(file: Path) = fileSystem.delete(file)

    override fun rename(from: Path, to: Path) = fileSystem.atomicMove(from, to)

    /** The committed entry of [key], or null when there is none. */
    @Synchronized
    fun snapshotOf(key: String): PathCacheEntry? = entries[key]?.takeIf { it.readable }

    companion object {
        @JvmStatic
        fun completeEdit(cache: PathDiskCache, editor: CacheEditor, success: Boolean) =
            cache.completeEdit(editor, success)
    }
}

/** An entry of [PathDiskCache]: paths "key.i" and "key.i.tmp". */
class PathCacheEntry(cache: PathDiskCache, key: String) : FileCacheEntry<Path>(
    key,
    List(cache.valueCount) { cache.directory / "$key.$it" },
    List(cache.valueCount) { cache.directory / "$key.$it.tmp" },
)

/** A committed entry of [PathDiskCache]: its metadata file and its data file. */
class DiskSnapshot(@JvmField val entry: PathCacheEntry) {
    val metadata: Path
        get() = entry.cleanFiles[0]

    val data: Path
        get() = entry.cleanFiles[1]
}

/** The cache an editor of kinds 0 to 2 belongs to. */
val CacheEditor.cache: Any?
    get() = owner

/** Opens a sink writing [file], creating or truncating it. */
fun FileSystem.openSink(file: Path): Sink = sink(file)

/** Opens sinks on java.io files. */
object SinkFactory {
    @JvmStatic
    fun fileSink(file: File): Sink = file.sink()
}

/** Closes without reporting a failure. */
object Closeables {
    @JvmStatic
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }
}

/** A sink that stops writing after its first IOException and reports it to [onException] once. */
class FaultHidingSink(delegate: Sink, private val onException: (IOException) -> Unit) : ForwardingSink(delegate) {
    private var hasErrors = false

    override fun write(source: okio.Buffer, byteCount: Long) {
        if (hasErrors) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        if (hasErrors) return
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }
}

/**
 * What an editor's sink does on a write failure; [kind] 2: the editor of [cache] is detached from
 * its entry, under the cache's lock.
 */
class EditorCallback(@JvmField val kind: Int, @JvmField val cache: Any, @JvmField val editor: CacheEditor) :
    (IOException) -> Unit {
    override fun invoke(e: IOException) {
        synchronized(cache) {
            editor.detach()
        }
    }
}

/** Shows a loaded ad of a placement, telling [callback] how it went. */
interface PlacementAdShower {
    fun showAd(activity: Activity, placement: String, ad: LoadedAd, callback: AdShowCallback)
}

/** A request to show a placement's ad once one is loaded: who shows it, where and to whom it reports. */
class PendingAdShow(
    @JvmField val manager: Any?,
    @JvmField val activity: Any?,
    @JvmField val placement: Any?,
    @JvmField val callback: Any?,
)

/** A placement's loading session; listeners of its loads are registered under its lock. */
class AdSession

/** Told when [session] loaded an ad; hands it to [editor] (CacheEditor kind 4). */
class AdReadyListener(@JvmField val session: AdSession, @JvmField val editor: CacheEditor) {
    fun onAdLoaded(ad: LoadedAd) = editor.onAdLoaded(ad)
}

/** The listeners waiting for a loaded ad. */
class AdRegistry private constructor() {
    @JvmField
    val listeners: MutableList<AdReadyListener> = java.util.concurrent.CopyOnWriteArrayList()

    companion object {
        private val instance = AdRegistry()

        @JvmStatic
        fun getInstance(): AdRegistry = instance
    }
}

/** Runs tasks one after another on [executor]. */
class BackgroundWorker(private val executor: ExecutorService) {
    fun submit(task: Callable<*>): Future<*> = executor.submit(task)
}

/**
 * The files of crash reports: [directory] holds a folder per session. Metadata files are written
 * in [CHARSET].
 */
class ReportFileStore(@JvmField val directory: SessionFiles) {
    companion object {
        @JvmField
        val CHARSET: java.nio.charset.Charset = Charsets.UTF_8

        /** Deletes [file] when it exists. */
        @JvmStatic
        fun deleteFile(file: File) {
            if (file.exists()) file.delete()
        }
    }
}

/** The folder of each session's report files under [root]. */
class SessionFiles(@JvmField val root: File) {
    /** The file [name] of session [sessionId], its folder made when missing. */
    fun reportFile(sessionId: String, name: String): File {
        val folder = File(root, sessionId)
        folder.mkdirs()
        return File(folder, name)
    }
}

/**
 * A session's user data for crash reports: the user id and the custom keys, kept in memory and
 * written to [reportStore] in the background by [worker].
 */
class KeyValueStore(
    @JvmField val sessionId: String,
    @JvmField val reportStore: ReportFileStore,
    @JvmField val worker: BackgroundWorker,
) {
    /** The user id; marked while it holds a change not yet written. */
    @JvmField
    val userData = AtomicMarkableReference<String?>(null, false)
}

/** Writes [closeable]'s pending data and closes it, logging [message] on failure. */
fun closeQuietly(closeable: Closeable?, message: String) {
    if (closeable == null) return
    try {
        closeable.close()
    } catch (e: IOException) {
        android.util.Log.e("FirebaseCrashlytics", message, e)
    }
}
