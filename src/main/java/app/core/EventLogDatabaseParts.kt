package app.core

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationBarView
import java.io.IOException
import java.io.Writer
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

// More roles EventLogDatabase (a merged class) plays, under the names it uses.

/**
 * What an action bar's menu presenter shares with its popup callback (kind 2): the outer callback
 * [g], the root menu [d] and the id of the submenu opened last [A]. appcompat keeps its own
 * presenter package-private.
 */
class ActionMenuPresenter {
    @JvmField
    var g: MenuPresenter.Callback? = null

    @JvmField
    var d: MenuBuilder? = null

    @JvmField
    var A: Int = 0
}

/** Builds a resource loader over the loaders of [LoaderFactoryRegistry]. */
interface ResourceLoaderFactory {
    fun createLoader(factory: LoaderFactoryRegistry): DataLoader
}

/** The loaders of every model and data kind. */
interface LoaderFactoryRegistry {
    fun create(model: Class<*>, data: Class<*>): DataLoader
}

/** Loads a resource id through [uriLoader], as the resource's android.resource uri. */
class ResourceDataLoader(@JvmField val resources: Resources, @JvmField val uriLoader: DataLoader) : DataLoader {
    /** The uri of resource [resId], or null when there is no such resource. */
    fun resourceUri(resId: Int): Uri? = try {
        Uri.parse(
            "android.resource://" + resources.getResourcePackageName(resId) + '/' +
                resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId)
        )
    } catch (_: Resources.NotFoundException) {
        null
    }
}

/** Where kind 11's delegate takes its tasks from. */
enum class DelegateSources {
    DEFAULT
}

/** The delegate kind 11 holds, over its task [source]. */
class CacheDelegate(@JvmField val source: DelegateSources)

/** A handler of one [kind] (DEFAULT_HANDLER is kind 1). */
class KindHandler(@JvmField val kind: Int)

/** The image request chain a memory-cache hit comes from: whether its placeholder was cached. */
class InterceptorChain(@JvmField val isPlaceholderCached: Boolean)

typealias SuccessImageResult = SuccessResult

/** coil's SuccessResult with its data source by ordinal (0 memory cache, 1 memory, 2 disk, 3 network). */
fun SuccessImageResult(
    drawable: Drawable,
    request: ImageRequest,
    dataSource: Int,
    memoryCacheKey: MemoryCache.Key?,
    diskCacheKey: String?,
    isSampled: Boolean,
    isPlaceholderCached: Boolean,
): SuccessResult = SuccessResult(
    drawable, request, DataSource.values()[dataSource], memoryCacheKey, diskCacheKey, isSampled, isPlaceholderCached
)

/** A bottom sheet dialog that keeps its sheet below the status bar while edge to edge. */
class SheetDialog(context: android.content.Context) : BottomSheetDialog(context) {
    @JvmField
    var edgeToEdgeCallback: SheetEdgeToEdgeCallback? = null

    val bottomSheet: FrameLayout
        get() = findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
}

/** The callbacks registered on a bottom sheet behavior (material keeps the list private). */
@Suppress("UNCHECKED_CAST")
val BottomSheetBehavior<*>.W: ArrayList<BottomSheetBehavior.BottomSheetCallback?>
    get() = BottomSheetBehavior::class.java.getDeclaredField("callbacks").let {
        it.isAccessible = true
        it.get(this) as ArrayList<BottomSheetBehavior.BottomSheetCallback?>
    }

/** Pads [bottomSheet]'s top by the status bar's inset while the sheet reaches under it. */
class SheetEdgeToEdgeCallback(private val bottomSheet: View, private val insets: WindowInsetsCompat) :
    BottomSheetBehavior.BottomSheetCallback() {
    private val initialPaddingTop = bottomSheet.paddingTop
    private var window: Window? = null

    fun setWindow(window: Window?) {
        this.window = window
        setPaddingForPosition(bottomSheet)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) = setPaddingForPosition(bottomSheet)

    override fun onSlide(bottomSheet: View, slideOffset: Float) = setPaddingForPosition(bottomSheet)

    private fun setPaddingForPosition(sheet: View) {
        val inset = insets.systemWindowInsetTop
        val top = if (sheet.top < inset) initialPaddingTop + inset - sheet.top else initialPaddingTop
        sheet.setPadding(sheet.paddingLeft, top, sheet.paddingRight, sheet.paddingBottom)
    }
}

/** The MAX ad each AppLovin interstitial loaded last. */
object MaxAdInfoRecorder {
    private val loaded = WeakHashMap<Any, MaxAd>()

    @JvmStatic
    @Synchronized
    fun record(ad: Any, controller: Any, maxAd: MaxAd) {
        loaded[ad] = maxAd
    }

    @JvmStatic
    @Synchronized
    fun loadedAd(ad: Any): MaxAd? = loaded[ad]
}

/** Tells the registered ad chain callbacks that a full-screen ad showed. */
class ShownAdListeners {
    @JvmField
    val listeners = CopyOnWriteArrayList<AdChainCallbacks>()

    fun onAdShown(ad: Ad) {
        for (listener in listeners) listener.onAdShown(ad)
    }

    fun track(ad: Ad) = onAdShown(ad)
}

object ShownAdRegistry {
    @JvmField
    val current = ShownAdListeners()
}

/** Logs which ad network's ad showed. */
object AdNetworkReporter {
    @JvmStatic
    fun reportShown(networkName: String?, ad: Any) {
        AdLogger.log("ad shown, network = $networkName: $ad")
    }
}

/** An AdMob ad and who hears of the revenue it earns. */
class AdMobAd(@JvmField val revenueListener: AdRevenueListener)

fun interface AdRevenueListener {
    fun onRevenue(value: AdValue, ad: AdMobAd)
}

/** The AdMob ad a paid-event listener (kind of EventLogDatabase) reports for. */
class AdPaidEventHolder(@JvmField val ad: Any?)

/** Logs the revenue of a paid event: micros and currency. */
object RevenueReporter {
    @JvmStatic
    fun reportPaidEvent(value: AdValue, ad: AdMobAd) {
        AdLogger.log("paid event: ${value.valueMicros} ${value.currencyCode} (precision ${value.precisionType}) of $ad")
    }
}

/** An ad load under way: the [store] its ad goes to, the [request] and the [ad] once loaded. */
class PendingAdLoad(@JvmField val store: Any?, @JvmField val request: Any?, @JvmField val ad: Any?)

/** The loaded ads, by ad unit id. */
class LoadedAdStore {
    @JvmField
    val loadedAds: MutableMap<String, LoadedAd> = LinkedHashMap()
}

/** What an ad request asked for: its ad unit. */
class AdRequestInfo(@JvmField val adUnitId: String)

/** An AdMob rewarded ad and who hears that the reward was earned. */
class AdMobRewardedAd(@JvmField val rewardListener: RewardListener)

fun interface RewardListener {
    fun onUserEarnedReward()
}

/** A list row that can be picked while its list is in selection mode. */
interface SelectableItemState : ItemState {
    var selected: Boolean
}

/** What a selectable list shows: whether it is in selection mode. */
class SelectionUiState(@JvmField val selectionMode: Boolean)

/** A list page whose rows are picked in selection mode; it is told after each change. */
abstract class SelectableListFragment : Fragment() {
    abstract val adapter: RecyclerView.Adapter<*>

    abstract fun uiState(): SelectionUiState

    protected abstract fun onSelectionChanged()

    companion object {
        @JvmStatic
        fun onSelectionChanged(fragment: SelectableListFragment) = fragment.onSelectionChanged()
    }
}

/** The weak memory cache of an image loader: bitmaps by key while something else holds them. */
class WeakImageCache {
    private class Entry(bitmap: Bitmap, val extras: Map<String, Any?>, val size: Int) {
        val bitmap = WeakReference(bitmap)
    }

    private val entries = HashMap<MemoryCache.Key, Entry>()

    @Synchronized
    fun lookup(key: MemoryCache.Key): MemoryCache.Value? {
        val entry = entries[key] ?: return null
        val bitmap = entry.bitmap.get()
        if (bitmap == null) {
            entries.remove(key)
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return MemoryCache.Value(bitmap, entry.extras as Map<String, Any>)
    }

    @Synchronized
    fun store(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any?>, size: Int) {
        entries[key] = Entry(bitmap, extras, size)
    }

    @Synchronized
    fun remove(key: MemoryCache.Key): Boolean = entries.remove(key) != null

    @Synchronized
    fun clear() = entries.clear()

    @Synchronized
    fun keys(): Set<MemoryCache.Key> = entries.keys.toSet()
}

/** An image loader's memory cache: the strong cache first, the weak one behind it. */
class MemoryCacheImpl(
    @JvmField val strongCache: StrongImageCache,
    @JvmField val weakCache: WeakImageCache,
) : MemoryCache {
    override val size: Int
        get() = 0

    override val maxSize: Int
        get() = 0

    override val keys: Set<MemoryCache.Key>
        get() = weakCache.keys()

    override fun get(key: MemoryCache.Key): MemoryCache.Value? = strongCache.getCached(key) ?: weakCache.lookup(key)

    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) =
        strongCache.putCached(key, value.bitmap, value.extras)

    override fun remove(key: MemoryCache.Key): Boolean = weakCache.remove(key)

    override fun clear() = weakCache.clear()

    override fun trimMemory(level: Int) {
    }
}

/** A coil keyer of one [type]: 0 files (path and modification time), else uris. */
class MergedKeyer(@JvmField val type: Int)

/** The two lists a diff compares, and the differ whose callback compares their items. */
class DiffTask(@JvmField val oldList: List<Any?>, @JvmField val newList: List<Any?>, @JvmField val differ: Any?)

/** A list differ's item callback, comparing any items. */
typealias ItemPairDiffCallback = DiffUtil.ItemCallback<Any>

fun DiffUtil.ItemCallback<Any>.areItemsSame(oldItem: Any, newItem: Any): Boolean = areItemsTheSame(oldItem, newItem)

fun DiffUtil.ItemCallback<Any>.areContentsSame(oldItem: Any, newItem: Any): Boolean =
    areContentsTheSame(oldItem, newItem)

/** How objects are written as JSON: by class, the encoders of objects and of values, the fallback and whether nulls are left out. */
class JsonEncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, Any>,
    @JvmField val valueEncoders: Map<Class<*>, Any>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean,
)

/** Writes values as JSON to [writer]: strings, numbers, booleans, null, maps, collections and arrays. */
class JsonEncoderContext(
    writer: Writer,
    private val objectEncoders: Map<Class<*>, Any>,
    private val valueEncoders: Map<Class<*>, Any>,
    private val fallbackEncoder: Any?,
    private val ignoreNullValues: Boolean,
) {
    @JvmField
    val jsonWriter = android.util.JsonWriter(writer)

    @Throws(IOException::class)
    fun add(o: Any?): JsonEncoderContext {
        when (o) {
            null -> jsonWriter.nullValue()
            is CharSequence -> jsonWriter.value(o.toString())
            is Boolean -> jsonWriter.value(o)
            is Number -> jsonWriter.value(o)
            is Map<*, *> -> {
                jsonWriter.beginObject()
                for ((key, value) in o) {
                    if (value == null && ignoreNullValues) continue
                    jsonWriter.name(key.toString())
                    add(value)
                }
                jsonWriter.endObject()
            }
            is Collection<*> -> {
                jsonWriter.beginArray()
                for (item in o) add(item)
                jsonWriter.endArray()
            }
            is Array<*> -> add(o.asList())
            is IntArray -> add(o.asList())
            is LongArray -> add(o.asList())
            is DoubleArray -> add(o.asList())
            is BooleanArray -> add(o.asList())
            is Enum<*> -> jsonWriter.value(o.name)
            else -> throw IOException("Couldn't find encoder for type " + o.javaClass.canonicalName)
        }
        return this
    }

    @Throws(IOException::class)
    fun close() {
        jsonWriter.flush()
    }
}

/** The listener of an ad unit's loads that a load callback (kind of EventLogDatabase) hands on to. */
class AdUnitListenerHolder(@JvmField val listener: Any?)

/** The bottom navigation's reselect listener (material keeps it private). */
val NavigationBarView.h: Any?
    get() = NavigationBarView::class.java.getDeclaredField("reselectedListener").let {
        it.isAccessible = true
        it.get(this)
    }

/** The bottom navigation's select listener (material keeps it private). */
val NavigationBarView.g: Any?
    get() = NavigationBarView::class.java.getDeclaredField("selectedListener").let {
        it.isAccessible = true
        it.get(this)
    }

/** Reselecting a page clears its badge. */
fun MainNavigator.refreshPage(pageId: Int) = clearNavBadge(pageId)

/** Reselecting a page that refreshes spins its tab's refresh icon ([repeatTimes] -1: until stopped). */
fun MainNavigator.selectItem(repeatTimes: Int, item: MenuItem) = startRefreshAnimation(repeatTimes, item)

/** A page refreshes on reselect when it can scroll to its top. */
fun TabHostListener.canHandleReselect(): Boolean = canScrollTop()

fun TabHostListener.onReselected() = onRefresh()

/** The selection of [item] on the main screen as the block a coroutine runs. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MenuSelectionTask(item: MenuItem, navigator: MainNavigator, completion: Any?): suspend CoroutineScope.() -> Unit =
    { navigationClickCoroutine(item, navigator) }

// The AppLovin interstitial role (EventLogDatabase as MAX's listener of a FullScreenAdWrapper),
// under the names it uses: the wrapper's load and show listeners and its report.

private val loadHandledAds: MutableSet<FullScreenAdWrapper> = java.util.Collections.newSetFromMap(WeakHashMap())

/** Whether the wrapper's load already ended (loaded or failed), so a repeated callback is dropped. */
var FullScreenAdWrapper.isLoadHandled: Boolean
    get() = synchronized(loadHandledAds) { this in loadHandledAds }
    set(value) {
        synchronized(loadHandledAds) {
            if (value) loadHandledAds.add(this) else loadHandledAds.remove(this)
        }
    }

/** Who hears of the wrapper's show events. */
val FullScreenAdWrapper.displayListener: AdEventListener
    get() = listener

/** The report of the wrapper's events. */
val FullScreenAdWrapper.eventTracker: AdNetworkInfo
    get() = tracker

fun AdLoadCallbacks.notifyLoaded(ad: BaseAdController) = onAdLoaded(ad)

fun AdLoadCallbacks.notifyLoadFailed(ad: BaseAdController, error: AdLoadError) =
    onAdLoadFailure(ad, AdError2(ad, error.code, error.message ?: ""))

fun AdEventListener.notifyDisplayed(ad: Ad) = onImpression(ad)

fun AdEventListener.notifyDisplayFailed(ad: BaseAdController, error: AdLoadError) =
    onShowFailed(ad, AdError2(ad, error.code, error.message ?: ""))

fun AdEventListener.notifyClicked(ad: Ad) = onClicked(ad)

fun AdEventListener.notifyHidden(ad: Ad) = onDismissed(ad)

/** The ad filled: the fill time is kept and the load reported with its time from request to fill. */
fun AdNetworkInfo.trackLoad(ad: Any) {
    filledTime = System.currentTimeMillis()
    reportLoad(true)
}

/** The ad showed: its first impression time is kept. */
fun AdNetworkInfo.trackDisplay(ad: Any) {
    if (impressionTime == 0L) impressionTime = System.currentTimeMillis()
}

/** The ad was clicked: the click time is kept. */
fun AdNetworkInfo.trackClick(ad: Any) {
    clickTime = System.currentTimeMillis()
}

/** Closing the action bar's menu tells the window's callback that its panel closed (feature 108, the action bar). */
fun CompatDelegate.closeMenu(menu: MenuBuilder) {
    window?.callback?.onPanelClosed(108, menu)
}
