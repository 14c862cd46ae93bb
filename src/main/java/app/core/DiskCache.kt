/*
 * Wraps an LruDiskStore so that the cached entry for an HttpRequest can be dropped using the
 * urlMd5 of its URL. Close and flush go straight to the store, which init builds on
 * BackgroundTaskRunner.shared.
 */
package app.core

import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException

class DiskCache(directory: File, size: Long) : Closeable, Flushable {
    val cache: LruDiskStore

    @Throws(IOException::class)
    fun remove(request: HttpRequest) {
        val key = urlMd5(request.url)
        // Holding the store's lock keeps initialization, key checks, lookup and removal as one
        // step against other code that locks on it.
        synchronized(cache) {
            cache.initialize()
            cache.checkNotClosed()
            LruDiskStore.validateKey(key)
            val entry = cache.lruEntries[key]
            // A key with no entry is not an error, and nothing changes.
            if (entry != null) {
                cache.removeEntry(entry)
                // Back under the limit, so a later trim may succeed again
                if (cache.size <= cache.maxSize) {
                    cache.mostRecentTrimFailed = false
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun close() {
        cache.close()
    }

    @Throws(IOException::class)
    override fun flush() {
        cache.flush()
    }

    init {
        cache = LruDiskStore(directory, size, BackgroundTaskRunner.shared)
    }
}
