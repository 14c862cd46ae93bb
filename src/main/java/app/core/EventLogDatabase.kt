/*
 * Bundles many unrelated callback and helper roles into one class: each instance stores an integer
 * kind and a target object chosen by the constructor, and each method casts target to the type its
 * role needs, so calling a method on an instance of another kind fails at that cast. Kind 0 wraps
 * an open helper for an event log database, and the companion's volatile instance must point at
 * such an object before loadEventLogs reads up to ten rows and parses each row's bidder JSON. Kind
 * 23 wraps a Coil ImageLoader, for which computeCacheKey builds a memory cache key and
 * getCacheValue reads and checks a cached bitmap; toSuccessResult turns such a hit into a result.
 * The other methods pass ad, menu, navigation, list-diff, disk-cache, insets and ContentInfo
 * events on to the object held in target.
 */
package app.core

import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import coil.memory.MemoryCache.Key
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.abs
import org.json.JSONObject
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.lifecycle.LifecycleOwner
import app.core.MultiTypeHandler as PlatformContentPayload
import coil.EventListener
import coil.ImageLoader
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.Options
import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation
import androidx.core.view.WindowInsetsCompat
import app.core.CompatDelegate as AppCompatDelegateHost
import app.core.AppLovinMaxController as AppLovinController
import app.core.FullScreenAdWrapper as AppLovinInterstitialAd
import app.core.NavSelectionListener as MainNavigationListener
import app.core.PathCacheEntry as CacheEntry
import app.core.PathDiskCache as LruDiskCache
import app.core.TabHostListener as ReselectableFragment

/**
 * Implements every interface at once, but only the methods that match an instance's kind may be
 * called on it; the others cast target to a type it does not have.
 */
class EventLogDatabase : MenuPresenter.Callback, OnPaidEventListener, MaxAdListener, MenuBuilder.Callback,
    AdUnitLoadListener, StrongImageCache, ValueProvider, ItemStateListener, LineSink, ValueObserver,
    OnCompleteListener<Any?>, ResourceLoaderFactory, InsetsListener, ContentInfoBuilder, AdLoadedCallback,
    StateChangeListener, OnUserEarnedRewardListener, InstanceFactory {

    // Selects which of the merged roles this instance plays.
    @JvmField
    val kind: Int

    /**
     * Holds the wrapped object; its runtime type is fixed by whichever constructor ran, and every
     * method below relies on it matching the method's role.
     */
    @JvmField
    var target: Any? = null

    /** What kinds 13 and 20 hold, as an InstanceFactory. */
    override val instance: Any?
        get() = target

    /**
     * Takes target as given, so the caller must pass an object whose type matches the role that
     * kind selects, for example a Continuation for onComplete or a DialogFragment for onChanged.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Allocates a default target for a few kinds; any kind not listed, including ones later used
     * as ad or menu callbacks, gets an empty HashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // The Rect is reused as an output buffer by isVisibleEnough, so that method allocates
            // nothing per call.
            4 -> target = Rect()
            // Kind 9 leaves target null, so get() on such an instance throws a
            // NullPointerException from the non-null assertion.
            9 -> {
            }

            11 -> target = CacheDelegate(DelegateSources.DEFAULT)
            16 -> target = ArrayList<String>()
            18 -> target = ConcurrentHashMap<Any, Any>()
            else -> target = HashMap<Any, Any>()
        }
    }

    /**
     * The validator argument is not stored; only the ImageLoader is kept, and computeCacheKey and
     * getCacheValue read its components and memory cache.
     */
    constructor(imageLoader: ImageLoader, requestValidator: RequestValidator) {
        kind = 23
        target = imageLoader
    }

    /**
     * Kind 0 opens the event log database file at schema version 1; openDatabase, finalize and
     * loadEventLogs depend on this helper being the target.
     */
    constructor(context: Context) {
        kind = 0
        target = EventLogsOpenHelper(context, "EventLogsDatabase.db", null, 1)
    }

    companion object {
        /**
         * Read by loadEventLogs; if it is null or not a kind 0 instance, the failure is caught
         * there and an empty list is returned.
         */
        @Volatile
        @JvmField
        var instance: EventLogDatabase? = null

        @JvmField
        val DEFAULT_HANDLER = KindHandler(1)

        /**
         * Reads event log rows into entries and merges each row's per-bidder JSON into
         * bidderResults, returning whatever was built before any error.
         */
        @JvmStatic
        fun loadEventLogs(): LinkedList<EventLogEntry> {
            val items = LinkedList<EventLogEntry>()
            var openCursor: Cursor? = null
            try {
                // Queries all columns and rows with no selection or ordering, so which ten rows
                // are read depends on the database's natural order.
                val cursor: Cursor =
                    instance!!.openDatabase()!!.query("EVENT_LOGS", null, null, null, null, null, null, null)
                openCursor = cursor
                // A missing column gives index -1, and getString(-1) then throws, which ends the
                // load through the catch below with the rows added so far.
                val exceptionIndex: Int = cursor.getColumnIndex("exception")
                val auction_idIndex: Int = cursor.getColumnIndex("auction_id")
                val iDIndex: Int = cursor.getColumnIndex("ID")
                val bidder_dataIndex: Int = cursor.getColumnIndex("bidder_data")
                // At most 10 rows are read.
                var rowCount = 10
                // moveToNext runs before the count check, so after ten rows the cursor still
                // advances once more before the loop stops; with 3 rows the loop stops after 3
                // when moveToNext returns false.
                while (cursor.moveToNext() && rowCount > 0) {
                    val eventLog = EventLogEntry()
                    eventLog.exception = cursor.getString(exceptionIndex)
                    eventLog.auctionId = cursor.getString(auction_idIndex)
                    eventLog.id = cursor.getString(iDIndex)
                    // bidder_data must be a JSON object whose values are objects; a null column or
                    // a non-object value throws and stops the whole load, keeping only earlier
                    // entries.
                    val bidderDetails = JSONObject(cursor.getString(bidder_dataIndex))
                    val keyIterator: Iterator<String> = bidderDetails.keys()
                    while (keyIterator.hasNext()) {
                        val key: String = keyIterator.next()
                        val bidderDetail = bidderDetails.getJSONObject(key)
                        for (param in arrayOf(
                            "result", "cpm_cents", "error", "latency_ms"
                        )) {
                            // optString returns an empty string for a missing key and turns
                            // numbers into text, so absent fields are skipped and a cpm_cents of
                            // 120 is stored as "120".
                            val parameter = bidderDetail.optString(param)
                            if (!TextUtils.isEmpty(parameter) && !TextUtils.isEmpty(key)) {
                                val results = eventLog.bidderResults
                                @Suppress("UNCHECKED_CAST")
                                var details = results.get(key) as MutableMap<Any?, Any?>?
                                if (details == null) {
                                    details = HashMap()
                                    results.put(key, details)
                                }
                                details.put(param, parameter)
                            }
                        }
                    }
                    items.add(eventLog)
                    rowCount--
                }
                // The cursor is closed here on success and in the catch on failure, so it never
                // outlives the call.
                cursor.close()
                return items
            } catch (e: Throwable) {
                // Any failure, including a null instance or database, is recorded and the partial
                // list returned, so callers never see an exception.
                ErrorLog.record()
                openCursor?.close()
                return items
            }
        }

        /**
         * Builds a success result straight from a memory cache hit, reading the disk cache key and
         * the sampled flag from the value's extras; a missing or non-Boolean flag counts as false.
         */
        @JvmStatic
        fun toSuccessResult(
            chain: InterceptorChain?,
            request: ImageRequest,
            key: Key,
            cacheValue: MemoryCache.Value
        ): SuccessImageResult {
            // The placeholder flag is true only when a chain is given and reports its placeholder
            // as cached.
            return SuccessImageResult(
                BitmapDrawable(request.context.resources, cacheValue.bitmap),
                request,
                1,
                key,
                cacheValue.extras["coil#disk_cache_key"] as? String,
                cacheValue.extras["coil#is_sampled"] as? Boolean ?: false,
                chain != null && chain.isPlaceholderCached
            )
        }
    }

    /**
     * Runs for a DialogFragment target when a non-null lifecycle owner arrives: if the fragment
     * shows a dialog and that dialog exists, its view becomes the dialog's content.
     */
    override fun onChanged(o: Any?) {
        if ((o as LifecycleOwner?) != null) {
            val dialogFragment = target as DialogFragment
            if (dialogFragment.showsDialog) {
                val view = dialogFragment.requireView()
                // A view already inside a container can't also be the dialog's content, so that
                // case throws rather than reparenting the view.
                if (view.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                if (dialogFragment.dialog != null) {
                    if (FragmentManager.isLoggingEnabled(3)) {
                        Objects.toString(dialogFragment.dialog)
                    }
                    dialogFragment.requireDialog().setContentView(view)
                    return
                }
            }
        }
    }

    /**
     * On each insets pass the previous edge-to-edge callback is detached and a new one built from
     * the latest insets is attached; the contains check stops it from being added twice, and the
     * insets are returned unconsumed.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dialog = target as SheetDialog
        val callback = dialog.edgeToEdgeCallback
        if (callback != null) {
            dialog.behavior.W.remove(callback)
        }
        val newCallback = SheetEdgeToEdgeCallback(dialog.bottomSheet, insets)
        dialog.edgeToEdgeCallback = newCallback
        newCallback.setWindow(dialog.window)
        val behavior = dialog.behavior
        val current = dialog.edgeToEdgeCallback
        val callbacks = behavior.W
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }

    /**
     * Builds a loader that serves resources by using the registry's Uri-to-InputStream loader,
     * with the Resources target passed to ResourceDataLoader.
     */
    override fun createLoader(factory: LoaderFactoryRegistry): DataLoader {
        val loader = factory.create(Uri::class.java, InputStream::class.java)
        val resources = target as Resources
        return ResourceDataLoader(resources, loader)
    }

    override fun onAdLoaded(ad: MaxAd) {
        // isLoadHandled makes the load outcome report only once: a later loaded or failed callback
        // for the same ad returns here.
        if ((target as AppLovinInterstitialAd).isLoadHandled) return
        AdLogger.log("AppLovinInterstitialAd -> MaxAd: revenue = " + ad.revenue, null)
        val interstitialAd = target as AppLovinInterstitialAd
        MaxAdInfoRecorder.record(interstitialAd, interstitialAd.controller as AppLovinController, ad)
        (target as AppLovinInterstitialAd).isLoadHandled = true
        val loadedAd = target as AppLovinInterstitialAd
        loadedAd.loadListener.notifyLoaded(loadedAd)
        val trackedAd = target as AppLovinInterstitialAd
        trackedAd.eventTracker.trackLoad(trackedAd)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Failure sets the same flag first, so a late onAdLoaded after a failure is dropped too.
        if ((target as AppLovinInterstitialAd).isLoadHandled) return
        (target as AppLovinInterstitialAd).isLoadHandled = true
        val interstitialAd = target as AppLovinInterstitialAd
        interstitialAd.loadListener.notifyLoadFailed(
            interstitialAd,
            AdLoadError(interstitialAd, error.code, error.message)
        )
    }

    /**
     * Display notifies the listener, tracks the event, records the ad as shown and reports the
     * network name, in that order.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        val interstitialAd = target as AppLovinInterstitialAd
        interstitialAd.displayListener.notifyDisplayed(interstitialAd)
        interstitialAd.eventTracker.trackDisplay(interstitialAd)
        ShownAdRegistry.current.onAdShown(interstitialAd)
        AdNetworkReporter.reportShown(ad.networkName, interstitialAd)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val interstitialAd = target as AppLovinInterstitialAd
        interstitialAd.displayListener.notifyDisplayFailed(
            interstitialAd,
            AdLoadError(interstitialAd, error.code, error.message)
        )
    }

    override fun onAdClicked(ad: MaxAd) {
        val interstitialAd = target as AppLovinInterstitialAd
        interstitialAd.displayListener.notifyClicked(interstitialAd)
        interstitialAd.eventTracker.trackClick(interstitialAd)
    }

    override fun onAdHidden(ad: MaxAd) {
        val interstitialAd = target as AppLovinInterstitialAd
        interstitialAd.displayListener.notifyHidden(interstitialAd)
    }

    /**
     * Resumes the suspended caller with the advertising id on success, or with an empty string
     * when the task failed or the id is missing.
     */
    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        @Suppress("UNCHECKED_CAST")
        val continuation = target as Continuation<Any?>
        if (successful) {
            val result = task.result as String?
            // An id made only of '-' and '0' counts as missing.
            val normalized = result?.replace("-", "")?.replace("0", "")
            if (normalized != null && normalized.length != 0) {
                val settings = Preferences.settings()
                settings.advertisingId = task.result as String
                continuation.resume(task.result)
                return
            }
        }
        continuation.resume("")
    }

    /**
     * Passes the paid value first to the ad's own revenue listener and then to the app-wide
     * revenue reporter.
     */
    override fun onPaidEvent(value: AdValue) {
        val holder = target as AdPaidEventHolder
        val ad = holder.ad as AdMobAd
        ad.revenueListener.onRevenue(value, ad)
        RevenueReporter.reportPaidEvent(value, holder.ad as AdMobAd)
    }

    /**
     * For kind 0 the database is closed when this object is collected; openDatabase may have to
     * open it just to close it, and a null from a failed open is skipped.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (kind) {
            0 -> {
                val database: SQLiteDatabase? = openDatabase()
                database?.close()
            }

            else -> {
            }
        }
    }

    override fun onItemLongClick(state: ItemState, position: Int) {
        ItemListenerDefaults.handleLongClick(state)
    }

    override fun onStateChanged(state: Int) {

    }

    override fun onMenuModeChange(menu: MenuBuilder) {

    }

    override fun onItemToggle(state: ItemState, position: Int, checked: Boolean) {
        ItemListenerDefaults.handleToggle(state)
    }

    /**
     * For kind 2, closing a submenu closes its root menu before the close is passed to the
     * presenter's callback when one is set; other kinds hand the close to the delegate host.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        when (kind) {
            2 -> {
                if (menu is SubMenuBuilder) {
                    menu.parentMenu.rootMenu().close(false)
                }
                val callback = (target as ActionMenuPresenter).g
                callback?.onCloseMenu(menu, allMenusAreClosing)
            }

            else -> (target as AppCompatDelegateHost).closeMenu(menu)
        }
    }

    /**
     * For kind 2 the root menu itself is never handled and returns false; a submenu is handled
     * only if the presenter's callback exists and accepts it.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        when (kind) {
            2 -> {
                val presenter = target as ActionMenuPresenter
                val rootMenu = presenter.d
                var handled = false
                if (menu !== rootMenu) {
                    presenter.A = (menu as SubMenuBuilder).item.itemId
                    val callback = presenter.g
                    if (callback != null) {
                        handled = callback.onOpenSubMenu(menu)
                    }
                }
                return handled
            }

            else -> {
                // For other kinds the window callback, when present, is told the menu opened, and
                // true is returned even when no callback exists.
                val callback = (target as AppCompatDelegateHost).window.callback
                callback?.onMenuOpened(108, menu)
                return true
            }
        }
    }

    /**
     * Stores the loaded ad under its ad unit id, replacing any ad stored earlier for the same
     * unit.
     */
    override fun onAdLoaded() {
        val pending = target as PendingAdLoad
        (pending.store as LoadedAdStore).loadedAds.put(
            (pending.request as AdRequestInfo).adUnitId,
            pending.ad as LoadedAd
        )
    }

    override fun onUserEarnedReward(item: RewardItem) {
        (target as AdMobRewardedAd).rewardListener.onUserEarnedReward()
    }

    /**
     * Clicks toggle selection only while the fragment is in selection mode; states that aren't
     * selectable are ignored, and the row is redrawn before the fragment recounts its selection.
     */
    override fun onItemClick(state: ItemState, position: Int) {
        val m = state as? SelectableItemState ?: return
        val fragment = target as SelectableListFragment
        if (!fragment.uiState().selectionMode) return
        m.selected = !m.selected
        fragment.adapter.notifyItemChanged(position)
        SelectableListFragment.onSelectionChanged(fragment)
    }

    override fun getCached(key: Key): MemoryCache.Value? {
        return null
    }

    /**
     * The bitmap's allocation size is computed here so the weak cache can store it along with the
     * key and extras.
     */
    override fun putCached(key: Key, bitmap: Bitmap, map: Map<String, Any?>) {
        val size = BitmapSizes.allocationBytes(bitmap)
        (target as WeakImageCache).store(key, bitmap, map, size)
    }

    /**
     * Builds the memory cache key: the first keyer whose registered class accepts the data gives a
     * base string, and transformations then add extras; no matching keyer means null, so the
     * request is not cached in memory.
     */
    fun computeCacheKey(
        request: ImageRequest,
        data: Any,
        options: Options,
        eventListener: EventListener
    ): Key? {
        val keyers = (target as ImageLoader).components.keyers
        val size = keyers.size
        var index = 0
        var baseKey: String? = null
        while (index < size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as MergedKeyer
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                when (keyer.type) {
                    0 -> {
                        val file = data as File
                        // File keys include the last-modified time, so replacing the file gives a
                        // new key, for example "/a.png:1700" becoming "/a.png:1800".
                        baseKey = file.path + ":" + file.lastModified()
                    }

                    else -> {
                        val uri = data as Uri
                        baseKey = if (uri.scheme == "android.resource") {
                            val configuration = options.context.resources.configuration
                            // Resource URIs add the night-mode bits of uiMode, so light and dark
                            // themes cache separately: with night mode on, 0x20 gives a "-32"
                            // suffix.
                            uri.toString() + "-" + (configuration.uiMode and 0x30)
                        } else {
                            uri.toString()
                        }
                    }
                }
                if (baseKey != null) {
                    break
                }
            }
            index++
        }
        if (baseKey == null) return null

        val parameters = request.parameters.entryMap
        val m: Map<*, *>
        if (parameters.isEmpty()) {
            m = MapsCompat.emptyMap()
        } else {
            m = LinkedHashMap<Any?, Any?>()
            val iterator = parameters.entries.iterator()
            // Any parameter value fails the cast to a memory cache key.
            if (iterator.hasNext()) {
                iterator.next().value!!.javaClass
                throw ClassCastException()
            }
        }

        val e = request.transformations
        // With no transformations and no parameters the key carries empty extras, so equal base
        // strings give equal keys.
        if (e.isEmpty() && m.isEmpty()) {
            return Key(baseKey, MapsCompat.emptyMap())
        }
        val extras = MapsCompat.toMutableMap(m)
        if (e.isNotEmpty()) {
            for (i in 0 until e.size) {
                val transformation = e[i] as Transformation
                // Each transformation's cache key is stored under its index, and the target size
                // is added as well, so the same data with other transformations or sizes gets
                // another key.
                extras.put(KeyFormat.indexed(i, "coil#transformation_"), transformation.cacheKey())
            }
            extras.put("coil#transformation_size", options.size.toString())
        }
        return Key(baseKey, extras)
    }

    /**
     * Each setter forwards to the platform ContentInfo.Builder made by the kind 12 constructor;
     * calling them on another kind fails at the cast.
     */
    override fun setExtras(bundle: Bundle) {
        ContentInfoApi31.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun setFlags(i: Int) {
        ContentInfoApi31.setFlags(target as ContentInfo.Builder, i)

    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoApi31.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * Wraps the built platform ContentInfo so callers receive the app's ContentPayload type.
     */
    override fun build(): ContentPayload {
        return ContentPayload(PlatformContentPayload((target as ContentInfo.Builder).build()))
    }

    /**
     * Creates the ContentInfo.Builder that setExtras, setFlags, setLinkUri and build all work on.
     */
    constructor(data: ClipData, i: Int) {
        kind = 12
        target = ContentInfoApi31.createBuilder(data, i)
    }

    /**
     * Returns true only when the visible part of targetView covers at least minVisiblePercent of
     * its area; the view must be attached and targetView present and VISIBLE.
     */
    fun isVisibleEnough(view: View, targetView: View?, minVisiblePercent: Int): Boolean {
        if (targetView == null || targetView.visibility != 0 || view.parent == null) return false

        val rect = target as Rect
        if (targetView.getGlobalVisibleRect(rect).not()) return false
        // Areas are computed as Long so large views don't overflow; for a 100x200 view with a
        // 100x100 visible rect, 10000*100 >= 50*20000 passes at 50 percent.
        val visibleArea = rect.height().toLong() * rect.width()
        val totalArea = targetView.height.toLong() * targetView.width
        // A zero-size view always counts as not visible, which also avoids comparing against an
        // area of zero.
        return if (totalArea > 0L) visibleArea * 100L >= minVisiblePercent * totalArea else false
    }

    /**
     * 获取可写数据库，打开失败时返回null
     */
    fun openDatabase(): SQLiteDatabase? {
        try {
            // Opening may create or upgrade the file; any error is recorded and null returned,
            // which loadEventLogs and finalize both allow for.
            return (target as EventLogsOpenHelper).writableDatabase
        } catch (e: Throwable) {
            ErrorLog.record()
            return null
        }
    }

    /**
     * Kind 16 collects lines in its list, and toString later joins them.
     */
    override fun appendLine(line: String) {
        @Suppress("UNCHECKED_CAST")
        (target as ArrayList<Any?>).add(line)
    }

    override fun toString(): String {
        when (kind) {
            // Every line, including the last, is followed by a newline: ["a","b"] gives "a\nb\n",
            // and an empty list gives "".
            16 -> {
                val builder = StringBuilder()
                val lines = target as ArrayList<*>
                val size = lines.size
                var i = 0
                while (i < size) {
                    val line = lines[i]
                    i++
                    builder.append(line as String)
                    builder.append('\n')
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Both items present are compared by the list's diff callback; exactly one null throws
     * AssertionError, and two nulls count as the same contents.
     */
    fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val task = target as DiffTask
        val oldItem = task.oldList[oldPosition]
        val newItem = task.newList[newPosition]
        if (oldItem != null && newItem != null) {
            return ((task.differ as ListDiffer).executor.diffCallback as ItemPairDiffCallback)
                .areContentsSame(oldItem, newItem)
        }
        if (oldItem != null || newItem != null) throw AssertionError()
        return true
    }

    /**
     * Unlike areContentsTheSame, a single null item returns false here instead of throwing.
     */
    fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val task = target as DiffTask
        val oldItem = task.oldList[oldPosition]
        val newItem = task.newList[newPosition]
        if (oldItem != null && newItem != null) {
            return ((task.differ as ListDiffer).executor.diffCallback as ItemPairDiffCallback)
                .areItemsSame(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }

    fun resolveChangePayload(oldPosition: Int, newPosition: Int) {
        val task = target as DiffTask
        val oldItem = task.oldList[oldPosition]
        val newItem = task.newList[newPosition]
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
        val diffCallback = (task.differ as ListDiffer).executor.diffCallback
    }

    /**
     * Commits the edit and takes the snapshot while holding the cache lock, so no other thread can
     * change the entry in between; null means the entry couldn't be read back.
     */
    fun commitAndGet(): DiskSnapshot? {
        val editor = target as CacheEditor
        val cache = editor.cache as LruDiskCache
        val snapshot = synchronized(cache) {
            editor.complete(true)
            cache.snapshotOf((editor.entry as CacheEntry).key)
        }
        if (snapshot != null) {
            return DiskSnapshot(snapshot)
        }
        return null
    }

    override fun get(): Any {
        when (kind) {
            13 -> {
                // Kind 13 wraps another instance whose target is a Context, and builds a new
                // ContextServices on each call instead of caching one.
                val context = (target as EventLogDatabase).target as Context
                return ContextServices(context, ServiceConfig(), ServiceRegistry())
            }

            else -> return target!!
        }
    }

    /**
     * Serializes the object to a JSON string with the configured encoders; an IOException is
     * swallowed, so the result is whatever was written before it.
     */
    fun encode(o: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            // The context is closed and its writer flushed before reading the buffer, so buffered
            // output reaches the string.
            context.add(o)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    /**
     * The three load events are passed unchanged to the listener held by the wrapped holder.
     */
    override fun onLoadStarted(ad: AdUnit) {
        ((target as AdUnitListenerHolder).listener as AdUnitLoadListener).onLoadStarted(ad)
    }

    override fun onLoaded(ad: AdUnit) {
        ((target as AdUnitListenerHolder).listener as AdUnitLoadListener).onLoaded(ad)
    }

    override fun onLoadFailed(ad: AdUnit, error: AdLoadError) {
        ((target as AdUnitListenerHolder).listener as AdUnitLoadListener).onLoadFailed(ad, error)
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val navigationView = target as BottomNavigationView
        val reselectedListener = navigationView.h
        var fragment: Fragment? = null
        // When navigationView.h is set and the tapped item is the one already selected, the tap is
        // a reselection: the weather page is refreshed, and the current page's fragment may react.
        if (reselectedListener != null && item.itemId == navigationView.selectedItemId) {
            val navigator = (navigationView.h as MainNavigationListener).navigator
            val itemId = item.itemId
            val pageWeather = R.id.page_weather
            if (itemId == pageWeather) {
                navigator.refreshPage(pageWeather)
            }
            val adapter = navigator.adapter
            val selectedItemId = item.itemId
            // Ids of zero or less skip the fragment lookup, so no reselection handling reaches a
            // fragment.
            if (selectedItemId > 0) {
                fragment = adapter.fragmentManager
                    .findFragmentByTag(MainPageSwitcher.tagOf(selectedItemId))
            }
            // Only a fragment that implements the reselection interface and agrees through
            // canHandleReselect is reselected; the navigator is updated first.
            if (fragment is ReselectableFragment) {
                if (fragment.canHandleReselect()) {
                    navigator.selectItem(-1, item)
                    fragment.onReselected()
                }
            }
            return true
        }

        val selectedListener = navigationView.g
        if (selectedListener != null) {
            val navigator = (selectedListener as MainNavigationListener).navigator
            val activity = navigator.activity as MainActivity?
            if (activity != null) {
                // A new selection runs as a task in the activity's lifecycle scope, so it is
                // cancelled with the activity; with no activity nothing is launched.
                activity.lifecycleScope.launchTask(MenuSelectionTask(item, navigator, null))
            }
        }

        return false
    }

    /**
     * Returns a memory cache hit only if reading is enabled and the cached bitmap fits the
     * request's config, size and scale; otherwise null, and the image must be loaded again.
     */
    fun getCacheValue(request: ImageRequest, key: Key, size: Size, scale: Int): MemoryCache.Value? {
        if (!CachePolicies.isReadEnabled(request.memoryCachePolicy)) return null
        // Check the strong cache, then the weak cache.
        val memoryCache = (target as ImageLoader).memoryCacheLazy.value as MemoryCacheImpl?
        val cached = if (memoryCache != null) {
            // The strong cache is checked first and the weak cache only on a miss; a loader with
            // no memory cache always misses.
            memoryCache.strongCache.getCached(key) ?: memoryCache.weakCache.lookup(key)
        } else {
            null
        }
        if (cached == null) return null
        // Ensure the size of the cached bitmap is valid for the request.
        val bitmap = cached.bitmap
        val config = bitmap.config
        val isCachedValueValid = run check@{
            // A bitmap with no config is checked as ARGB_8888.
            if (!RequestValidator.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
                return@check false
            }
            val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
            if (size == Size.ORIGINAL) {
                // Only a non-sampled image satisfies the original size.
                return@check !isSampled
            }
            // Check that the existing image in the cache satisfies the size and scale requirements.
            val transformationSize = key.extras["coil#transformation_size"] as String?
            if (transformationSize != null) {
                // Transformed entries are valid only for the exact size string stored in the key
                // when it was built, so any other size rejects them.
                return@check transformationSize == size.toString()
            }
            val srcWidth = bitmap.width
            val srcHeight = bitmap.height
            // 用于缩放图片的宽度和高度
            val a1 = size.width
            // An undefined dimension becomes Int.MAX_VALUE, which the exact-size branch below
            // always accepts on that axis.
            val dstWidth = if (a1 is Dimension.Pixels) a1.px else Int.MAX_VALUE
            val b2 = size.height
            val dstHeight = if (b2 is Dimension.Pixels) b2.px else Int.MAX_VALUE
            // Calculate the multiplier between the destination size and the source size.
            val multiplier = ImageSizeResolvers
                .multiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
            val allowInexactSize = RequestFlags.allowInexactSize(request)
            if (allowInexactSize) {
                // Don't upscale when the cached image already matches the destination size and scale.
                val downsampleMultiplier = if (multiplier > 1.0) 1.0 else multiplier
                // The multiplier is capped at 1 so upscaling is never treated as a match, and
                // being within 1 pixel on either axis is enough.
                if (abs(dstWidth - downsampleMultiplier * srcWidth) <= 1.0 ||
                    abs(dstHeight - downsampleMultiplier * srcHeight) <= 1.0
                ) {
                    return@check true
                }
            } else if ((dstWidth == Int.MIN_VALUE ||
                        dstWidth == Int.MAX_VALUE ||
                        abs(dstWidth - srcWidth) <= 1) &&
                (dstHeight == Int.MIN_VALUE ||
                        dstHeight == Int.MAX_VALUE ||
                        abs(dstHeight - srcHeight) <= 1)
            ) {
                // Without inexact sizes both axes must be within 1 pixel or undefined; for example
                // a 100x100 bitmap requested at 100x101 passes here.
                return@check true
            }
            // 检查乘数是否等于1
            !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
        }

        // In the last case, an entry is rejected when it needs scaling and inexact sizes are not
        // allowed, or when it would need upscaling but was sampled.
        return if (isCachedValueValid) cached else null
    }

}
