package app.core

import android.graphics.Bitmap
import coil.memory.MemoryCache
import coil.transform.Transformation

// Roles EventLogDatabase (a merged class) plays, under the names it uses.

/** Collects text one line at a time. */
interface LineSink {
    fun appendLine(line: String)
}

/** Told of a new state, by its number. */
interface StateChangeListener {
    fun onStateChanged(state: Int)
}

/** Observes values of any type (a LiveData observer). */
typealias ValueObserver = androidx.lifecycle.Observer<Any?>

/** One row's state in a list whose rows are clicked, long-clicked and toggled. */
interface ItemState

/** Told of clicks, long clicks and toggles on a list's rows. */
interface ItemStateListener {
    fun onItemClick(state: ItemState, position: Int)
    fun onItemLongClick(state: ItemState, position: Int)
    fun onItemToggle(state: ItemState, position: Int, checked: Boolean)
}

/** What a row listener does by default on a long click or a toggle: nothing. */
object ItemListenerDefaults {
    @JvmStatic
    fun handleLongClick(state: ItemState) {
    }

    @JvmStatic
    fun handleToggle(state: ItemState) {
    }
}

/** The image loader's strong memory cache: looks up and stores bitmaps by key. */
interface StrongImageCache {
    fun getCached(key: MemoryCache.Key): MemoryCache.Value?
    fun putCached(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String, Any?>)
}

/** The maps a memory cache key is built from. */
object MapsCompat {
    @JvmStatic
    fun emptyMap(): Map<String, String> = kotlin.collections.emptyMap()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toMutableMap(map: Map<*, *>): MutableMap<String, String> = LinkedHashMap(map as Map<String, String>)
}

/** Names an indexed extra of a cache key: prefix then index ("coil#transformation_0"). */
object KeyFormat {
    @JvmStatic
    fun indexed(index: Int, prefix: String): String = prefix + index
}

/** A transformation's part of a memory cache key. */
fun Transformation.cacheKey(): String = cacheKey

/** The menu a submenu's tree grows from (appcompat's MenuBuilder root). */
fun android.view.Menu.rootMenu(): androidx.appcompat.view.menu.MenuBuilder =
    (this as androidx.appcompat.view.menu.MenuBuilder).rootMenu

/** One row of the ad auctions' event log: its id, auction, exception and each bidder's results. */
class EventLogEntry {
    @JvmField
    var id: String? = null

    @JvmField
    var auctionId: String? = null

    @JvmField
    var exception: String? = null

    /** Per bidder, its result parameters by name ("result", "cpm_cents", "error", "latency_ms"). */
    @JvmField
    val bidderResults: MutableMap<String, Any?> = HashMap()
}

/** The event log's database: table EVENT_LOGS with the columns loadEventLogs reads. */
class EventLogsOpenHelper(
    context: android.content.Context,
    name: String?,
    factory: android.database.sqlite.SQLiteDatabase.CursorFactory?,
    version: Int,
) : android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
    override fun onCreate(db: android.database.sqlite.SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS EVENT_LOGS (ID TEXT, auction_id TEXT, exception TEXT, bidder_data TEXT)"
        )
    }

    override fun onUpgrade(db: android.database.sqlite.SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

/** Notes a failure the caller has caught and recovers from. */
object ErrorLog {
    @JvmStatic
    fun record() {
        android.util.Log.w("EventLogs", "failure caught and recorded", Throwable())
    }
}

/** An ad unit whose load is reported. */
interface AdUnit

/** Why [ad] failed to load or show: the network's [code] and [message]. */
class AdLoadError(@JvmField val ad: Any?, @JvmField val code: Int, @JvmField val message: String?)

/** Told when an ad unit's load starts, succeeds or fails. */
interface AdUnitLoadListener {
    fun onLoadStarted(ad: AdUnit)
    fun onLoaded(ad: AdUnit)
    fun onLoadFailed(ad: AdUnit, error: AdLoadError)
}

/** The event store's backend made from a context, with its wall clock and its monotonic clock. */
class ContextServices(
    @JvmField val context: android.content.Context,
    @JvmField val wallClock: ServiceConfig,
    @JvmField val monotonicClock: ServiceRegistry,
) : StoreBackend

/** The wall clock, in milliseconds since the epoch. */
class ServiceConfig {
    fun getTime(): Long = System.currentTimeMillis()
}

/** The monotonic clock, in milliseconds since boot. */
class ServiceRegistry {
    fun getTime(): Long = android.os.SystemClock.elapsedRealtime()
}

/** A request's parameters by key. */
val coil.request.Parameters.entryMap: Map<String, coil.request.Parameters.Entry>
    get() = iterator().asSequence().toMap()

/** The image loader's memory cache, made on first use. */
val coil.ImageLoader.memoryCacheLazy: Lazy<coil.memory.MemoryCache?>
    get() = lazy { memoryCache }

/** Where the ad ids are kept. */
object Preferences {
    /** The ad requests' ids and tracking flags. */
    @JvmStatic
    fun settings(): AdTrackingConfig = AdTrackingConfig
}

/** A bitmap's size in memory, in bytes. */
object BitmapSizes {
    @JvmStatic
    fun allocationBytes(bitmap: Bitmap): Int = bitmap.allocationByteCount
}

/** What a cache policy allows. */
object CachePolicies {
    @JvmStatic
    fun isReadEnabled(policy: coil.request.CachePolicy): Boolean = policy.readEnabled
}

/** The scale between a source image and the size it is drawn at. */
object ImageSizeResolvers {
    /** [scale] is the ordinal of coil's Scale (0 fill, 1 fit). */
    @JvmStatic
    fun multiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Int): Double =
        coil.decode.DecodeUtils.computeSizeMultiplier(
            srcWidth, srcHeight, dstWidth, dstHeight, coil.size.Scale.values()[scale]
        )
}

/** Whether a request takes an image of another size than the one it asks for. */
object RequestFlags {
    @JvmStatic
    fun allowInexactSize(request: coil.request.ImageRequest): Boolean = when (request.precision) {
        coil.size.Precision.EXACT -> false
        coil.size.Precision.INEXACT -> true
        coil.size.Precision.AUTOMATIC -> {
            val target = request.target
            val resolver = request.sizeResolver
            // coil keeps its display size resolver internal: it is known by its class name.
            if (request.defined.sizeResolver == null && resolver.javaClass.name == "coil.size.DisplaySizeResolver") {
                true
            } else {
                target is coil.target.ViewTarget<*> && resolver is coil.size.ViewSizeResolver<*> &&
                    target.view is android.widget.ImageView && target.view === resolver.view
            }
        }
    }
}

/** Checks a cached bitmap's config against a request: a hardware bitmap only where it is allowed. */
object RequestValidator {
    @JvmStatic
    fun isConfigValid(request: coil.request.ImageRequest, config: Bitmap.Config): Boolean =
        android.os.Build.VERSION.SDK_INT < 26 || config != Bitmap.Config.HARDWARE || request.allowHardware
}
