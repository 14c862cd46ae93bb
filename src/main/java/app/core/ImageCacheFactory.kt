/*
 * Builds one of two image caches depending on id, reading the Context from provider.value in both
 * cases. Id 0 yields an in-memory cache sized from the device's heap class. Any other id yields a
 * disk cache that is built once and then shared through OkPlatform.sInstance.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Lambda

class ImageCacheFactory(
    private val provider: LazyProvider,
    private val id: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val ctx = provider.value as Context
                val cfg = MemoryCacheConfig(ctx)
                // The same strategy is passed to whichever strong store is built below and to
                // ImageMemoryCache.
                val strategy: WeakImageStore =
                    if (cfg.active) com.facebook.appevents.q(13) else NewsWidgetUpdater(10)
                val defaultConfig: StrongImageStore = if (cfg.enabled && cfg.cacheFraction > 0.0) {
                    // This is the heap class in megabytes; if the service lookup or either
                    // property read throws, 256 is used instead.
                    val heapMb = try {
                        val service = ContextCompat.getSystemService(
                            ctx, ActivityManager::class.java
                        )
                        // 0x100000: the app asks for a large heap
                        val large = ctx.applicationInfo.flags and 1048576
                        if (large != 0) service!!.largeMemoryClass else service!!.memoryClass
                    } catch (_: Exception) {
                        256
                    }
                    // For example, a cacheFraction of 0.25 and a 256 MB class give 0.25 × 256 ×
                    // 1,048,576 = 67,108,864 bytes. A fraction small enough to truncate to 0 falls
                    // back to the store without an LRU cache.
                    val maxBytes = (cfg.cacheFraction * heapMb * 1024.0 * 1024.0).toInt()
                    if (maxBytes > 0) {
                        val cache = DefaultListener()
                        cache.weakStore = strategy
                        cache.lruCache = SizedLruCache(maxBytes, cache)
                        cache
                    } else {
                        EventLogDatabase(strategy, 15)
                    }
                } else {
                    EventLogDatabase(strategy, 15)
                }
                ImageMemoryCache(defaultConfig, strategy)
            }
            else -> {
                val ctx = provider.value as Context
                // Locking on OkPlatform makes the null check and the assignment one step, so
                // concurrent callers receive the same disk cache.
                synchronized(OkPlatform) {
                    var instance = OkPlatform.sInstance
                    if (instance == null) {
                        val builder = ImageCacheBuilder()
                        builder.storage = FileStorage.SYSTEM
                        builder.sizeFraction = 0.02
                        // The byte bounds are 10 MiB minimum and 250 MiB maximum around the 2%
                        // size fraction.
                        builder.minSize = 10_485_760L
                        builder.maxSize = 262_144_000L
                        builder.dispatcher = Dispatchers.IO
                        val cacheDir = ctx.cacheDir.also { it.mkdirs() }
                        val dir = cacheDir.resolve("image_cache")
                        builder.directory = SharedUtils.toPath(dir)
                        instance = builder.build()
                        OkPlatform.sInstance = instance
                    }
                    instance
                }
            }
        }
    }
}
