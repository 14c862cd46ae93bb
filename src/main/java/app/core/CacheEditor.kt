package app.core

import android.app.Activity
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import app.core.NullSink as DiscardingSink
import okio.Path
import okio.Sink

/**
 * Shared holder whose behaviour depends on [kind]: an editor for the values of a disk cache
 * entry (kinds 0 to 2), a tracker of counter changes (kind 3), a one-shot ad listener (kind 4)
 * and a key/value map with deferred persistence (kind 5).
 */
class CacheEditor {
  @JvmField val kind: Int
  @JvmField val entry: Any?
  @JvmField val written: Any?
  @JvmField val owner: Any?
  @JvmField var closed: Boolean = false

  /**
   * The listener is registered under the session lock, the same lock onAdLoaded takes, so a load
   * is never handled while registration is still in progress.
   */
  constructor(session: AdSession, request: PendingAdShow) {
    kind = 4
    owner = session
    entry = request
    val listener = AdReadyListener(session, this)
    written = listener
    synchronized(session) {
      AdRegistry.getInstance().listeners.add(listener)
    }
  }

  /**
   * Aborts this edit.
   */
  @Throws(IOException::class)
  fun abort() {
    when (kind) {
      0 -> ArrayDiskCache.completeEdit(owner as ArrayDiskCache, this, false)
      else -> {
        val cache = owner as ListDiskCache
        synchronized(cache) {
          check(!closed)
          // The cache is completed only while this editor still owns the entry. Otherwise the call
          // just marks the editor closed.
          if ((entry as ListCacheEntry).currentEditor == this) {
            cache.completeEdit(this, false)
          }
          // This is set even when another editor owns the entry, so any later call on this editor
          // fails the check above.
          closed = true
        }
      }
    }
  }

  /**
   * Commits this edit so it is visible to readers.
   */
  fun commit() {
    val cache = owner as ListDiskCache
    synchronized(cache) {
      check(!closed)
      // A commit from an editor that no longer owns the entry is silently dropped.
      if ((entry as ListCacheEntry).currentEditor == this) {
        cache.completeEdit(this, true)
      }
      closed = true
    }
  }

  /**
   * Commits or aborts this edit, depending on [success].
   */
  fun complete(success: Boolean) {
    val cache = owner as PathDiskCache
    synchronized(cache) {
      check(!closed) { "editor is closed" }
      if ((entry as PathCacheEntry).currentEditor == this) {
        PathDiskCache.completeEdit(cache, this, success)
      }
      closed = true
    }
  }

  /**
   * Detaches this editor from its entry: the edit is aborted right away when the cache allows it,
   * otherwise the entry is only marked as detached.
   */
  fun detach() {
    val cacheEntry = entry as ListCacheEntry
    if (cacheEntry.currentEditor == this) {
      val cache = owner as ListDiskCache
      // When the cache completes detached edits, the edit is aborted now. Otherwise the entry
      // stays owned and is only flagged.
      if (cache.completesDetachedEdits) {
        cache.completeEdit(this, false)
        return
      }
      cacheEntry.detached = true
    }
  }

  /**
   * Returns the dirty file for [index], creating it when it does not exist yet.
   */
  fun file(index: Int): Path {
    val cache = owner as PathDiskCache
    synchronized(cache) {
      check(!closed) { "editor is closed" }
      (written as BooleanArray)[index] = true
      val file = (entry as PathCacheEntry).dirtyFiles[index]
      val fileSystem = cache.fileSystem
      // Opening and closing a sink leaves an empty file, so the returned path always exists.
      if (!fileSystem.exists(file)) {
        Closeables.closeQuietly(fileSystem.openSink(file))
      }
      return file
    }
  }

  fun getFile(): File {
    val cache = owner as ArrayDiskCache
    synchronized(cache) {
      val cacheEntry = entry as ArrayCacheEntry
      // Only the entry's current editor may get the file. Any other caller gets
      // IllegalStateException.
      if (cacheEntry.currentEditor !== this) {
        throw IllegalStateException()
      }
      // Written flags exist only for entries that are not yet readable; for readable entries
      // written is null.
      if (!cacheEntry.readable) {
        (written as BooleanArray)[0] = true
      }
      val file = cacheEntry.dirtyFiles[0]
      // The directory may have been removed since the cache opened, so it is recreated before the
      // file is used.
      if (!cache.directory.exists()) {
        cache.directory.mkdirs()
      }
      return file
    }
  }

  /**
   * Returns, per index, 1 when its counter became positive, 2 when it dropped to zero and 0 when
   * nothing changed since the last call, or null when no sync is pending.
   */
  fun getChanges(): IntArray? {
    synchronized(this) {
      // For kind 3, closed means a sync is pending. It is cleared below, so each pending sync is
      // reported once.
      if (closed) {
        val counts = entry as LongArray
        val states = written as BooleanArray
        val changes = owner as IntArray
        var index = 0
        for (count in counts) {
          val active = count > 0L
          // Example: counts [2, 0, 0] with states [false, true, false] give changes [1, 2, 0], and
          // states become [true, false, false].
          if (active != states[index]) {
            changes[index] = if (active) 1 else 2
          } else {
            changes[index] = 0
          }
          states[index] = active
          index++
        }
        closed = false
        // A copy is returned, so callers never alter the array reused by later calls.
        return changes.clone()
      }
    }
    return null
  }

  /**
   * Returns a sink writing the dirty file for [index], or a sink that discards everything when
   * this editor no longer owns the entry or the file can't be opened.
   */
  fun newSink(index: Int): Sink {
    val cache = owner as ListDiskCache
    synchronized(cache) {
      check(!closed)
      val cacheEntry = entry as ListCacheEntry
      if (cacheEntry.currentEditor == this) {
        if (!cacheEntry.readable) {
          (written as BooleanArray)[index] = true
        }
        val file = cacheEntry.dirtyFiles[index]
        val sink = try {
          // On the first FileNotFoundException the parent directories are created and the open is
          // retried once.
          try {
            SinkFactory.fileSink(file)
          } catch (e: FileNotFoundException) {
            file.parentFile.mkdirs()
            SinkFactory.fileSink(file)
          }
        } catch (e: FileNotFoundException) {
          // If the retry also fails, writes are accepted and dropped instead of throwing.
          return DiscardingSink()
        }
        return FaultHidingSink(sink, EditorCallback(2, cache, this))
      }
      return DiscardingSink()
    }
  }

  /**
   * Shows [ad] for the pending request, at most once.
   */
  fun onAdLoaded(ad: LoadedAd) {
    synchronized(owner as AdSession) {
      // closed marks the request as handled, so a second loaded ad is ignored.
      if (!closed) {
        closed = true
        val request = entry as PendingAdShow
        (request.manager as PlacementAdShower).showAd(
          request.activity as Activity,
          request.placement as String,
          ad,
          request.callback as AdShowCallback
        )
        return
      }
    }
  }

  /**
   * Stores [value] under [key] and schedules persisting the map when it changed.
   */
  fun setKey(key: String, value: String): Boolean {
    synchronized(this) {
      val keys = entry as AtomicMarkableReference<KeyMap>
      // When update reports no change, nothing is marked dirty and no persist is scheduled.
      if (!keys.reference.update(key, value)) {
        return false
      }
      keys.set(keys.reference, true)
    }
    val task = MultiTaskCallable(this, 7)
    val pending = written as AtomicReference<Any?>
    // At most one task is pending. Only the caller that fills the empty slot submits it. If the
    // slot is already taken, the pending task covers this change. A retry happens only if the slot
    // was emptied in between.
    do {
      if (pending.compareAndSet(null, task)) {
        ((owner as KeyValueStore).worker as BackgroundWorker).submit(task)
        return true
      }
    } while (pending.get() == null)
    return true
  }

  constructor(store: KeyValueStore, large: Boolean) {
    kind = 5
    owner = store
    written = AtomicReference<Any?>(null)
    // For kind 5, closed holds the large flag; the map starts at 8192 instead of 1024.
    closed = large
    val keys = KeyMap(if (large) 8192 else 1024)
    entry = AtomicMarkableReference(keys, false)
  }

  constructor(size: Int) {
    kind = 3
    entry = LongArray(size)
    written = BooleanArray(size)
    owner = IntArray(size)
  }

  constructor(cache: PathDiskCache, cacheEntry: PathCacheEntry) {
    kind = 2
    owner = cache
    entry = cacheEntry
    written = BooleanArray(2)
  }

  constructor(cache: ArrayDiskCache, cacheEntry: ArrayCacheEntry) {
    kind = 0
    owner = cache
    entry = cacheEntry
    written = if (cacheEntry.readable) null else BooleanArray(cache.valueCount)
  }

  constructor(cache: ListDiskCache, cacheEntry: ListCacheEntry) {
    kind = 1
    owner = cache
    entry = cacheEntry
    written = if (cacheEntry.readable) null else BooleanArray(2)
  }
}
