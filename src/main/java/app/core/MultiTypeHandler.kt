/*
 * Implements many unrelated callback interfaces in one class. Each instance plays one role, chosen
 * by the constructor that built it, and keeps the object that role works on in payload. Most
 * methods begin by casting payload to the type they expect, so calling a method meant for another
 * role fails at that cast. The ad listeners share a loaded flag on their wrapper, so only the
 * first load outcome reaches the load listener. Only a handful of methods branch on type; the rest
 * rely on payload alone.
 */
package app.core

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.facebook.share.model.SharePhoto
import com.google.android.material.sidesheet.SideSheetBehavior
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.lanbelor.ads.avazusdk.banner.AdView
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener

import info.garlalix.news.model.News

import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashSet
import java.util.UUID
import java.util.WeakHashMap

import kotlin.math.max

import org.json.JSONException
import org.json.JSONObject
import androidx.lifecycle.viewModelScope
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.MenuProvider
import app.core.CommonUtils as MathUtils
import app.core.CoroutineLauncher as CoroutineBuilders
import app.core.MainViewModel as MainModel
import app.core.SchedulerFactory as DataCollectionArbiter
import app.core.UpcWriter as BarcodeWriter
import app.core.VoidBodyConverter as ResponseConverter
import com.facebook.internal.NativeAppCallAttachmentStore
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.stream.JsonReader
import com.google.zxing.common.BitMatrix
import okhttp3.ResponseBody
import app.core.AdCachePoolHolder.CachedAd
import app.core.AdRequest as AdKey
import app.core.AppLovinMaxController as AppLovinController
import app.core.MaxAdInfoRecorder as MaxAdBinder

/**
 * Shared implementation of many small callbacks; [type] selects the role an instance plays
 * and [payload] holds the object that role works on.
 */
class MultiTypeHandler : MenuBuilder.Callback, MenuPresenter.Callback, VisibilityChangeListener, MaxAdListener, AdListener, ByteReader,
    ContentInfoCompatImpl, ItemEnqueueCallback, BreadcrumbSource, AnalyticsEventReceiver, BarcodeWriter, ResponseConverter, InstanceConstructor, StateItemCallback, AdLoadedCallback,
    com.facebook.internal.U, SelectionToggleListener {
    /**
     * Picks the payload by platform level: API 30 and above get an InsetsKeyboardController bound
     * to the view, and earlier levels get a BehaviorHandler.
     */
    constructor(
        view: View
    ) {
        this.type = 26
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsKeyboardController(view)
            controller.view = view
            payload = controller
        } else payload = BehaviorHandler(view)
    }

    /**
     * Fixed at construction. type selects behavior only where a method switches on it.
     */
    val type: Int
    /**
     * Mutable, because attachCrashlytics replaces it after construction.
     */
    var payload: Any? = null

    /**
     * payload stays null here until something assigns it, for example attachCrashlytics.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(payload: Any?, type: Int) {
        this.type = type
        this.payload = payload
    }

    /**
     * Creates a fresh payload for the role: an ArrayDeque for 14, a CodeWriter for 29, and a
     * HashSet for any other value.
     */
    constructor(type: Int) {
        this.type = type
        payload = when (type) {
            14 -> ArrayDeque<Any?>()
            29 -> CodeWriter(0)
            else -> HashSet<Any?>()
        }
    }

    /**
     * Only the activity is kept as payload.
     */
    constructor(mainActivity: MainActivity, mainModel: MainModel) {
        type = 1
        payload = mainActivity
    }

    /**
     * Type 11 is the value toString checks for when it prints the ContentInfoCompat form.
     */
    constructor(info: ContentInfo) {
        type = 11
        payload = info
    }

    /**
     * The stored handler is what onEvent later reads back. While it is null, onEvent returns
     * without doing anything.
     */
    override fun attachCrashlytics(handler: BreadcrumbHandler?) {
        payload = handler
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * payload is read as a nullable UUID and used as the target the photo attachment is created
     * for.
     */
    override fun apply(o: Any?): Any? {
        val params: SharePhoto = o as SharePhoto
        val target: UUID? = payload as UUID?
        return NativeAppCallAttachmentStore.createAttachment(target, params)
    }

    /**
     * Only the adapter is kept; convert uses it to read response bodies.
     */
    constructor(mapper: Gson, adapter: JsonValueAdapter) {
        type = 16
        payload = adapter
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        val inputStream: InputStream = payload as InputStream
        val ch1: Int = inputStream.read() shl 8 and 0xff00
        val ch2: Int = inputStream.read() and 0xff

        return ch1 or ch2
    }

    /**
     * The payload must be a ParameterizedType whose first argument is a concrete Class, as in
     * EnumMap<Color, V>. A wildcard or type-variable key throws JsonIOException, because
     * EnumMap needs the key class at runtime.
     */
    override fun construct(): Any {
        val mapType = payload as Type
        if (mapType !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $mapType")
        }
        // Only the first type argument, the key, is checked. The value type is not used when the
        // map is created.
        val keyType = mapType.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $mapType")
        }
        // The key class is only known at runtime; generics are erased anyway.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    /**
     * Reads the whole body through the stored adapter. The finally block closes the body whether
     * reading succeeds or throws.
     */
    override fun convert(o: Any?): Any? {
        val value: ResponseBody = o as ResponseBody
        val reader: Reader = value.charStream()
        val jsonReader = JsonReader(reader)
        // Strict mode, so input that isn't well-formed JSON raises an error instead of being
        // tolerated.
        jsonReader.lenient = false
        try {
            val adapter = payload as JsonValueAdapter
            return adapter.read(jsonReader)
        } finally {
            value.close()
        }
    }

    override fun getContentInfo(): ContentInfo {
        return payload as ContentInfo
    }

    /**
     * Forwards the id to the fragment's list view model as a selection.
     */
    override fun enqueueItem(itemId: String) {
        val viewModel = payload as NewsResultFragment2
        val listViewModel = viewModel.getListViewModel()
        listViewModel.selectItem(itemId)
    }

    override fun encodeUpcA(barcode: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix? {
        return if (format == 15) {
            // UPC-A is EAN-13 with a leading zero.
            (payload as CodeWriter).encode(
                 "0$barcode",
                8,
                hints
            )
        } else {
            // Any format other than 15 is rejected, and the message includes the name
            // MathUtils.formatName gives that format.
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + MathUtils.formatName(
                    format
                )
            )
        }
    }

    /**
     * The first list marks tracked views visible and the second marks them invisible. A view that
     * appears in both lists ends up invisible because the second loop runs last. Views with no
     * entry in viewTargets are removed from the container. A single visibility check is scheduled
     * only after both lists have been processed.
     */
    override fun updateViewsVisibility(
        iterable: ArrayList<*>,
        arrayList: ArrayList<*>
    ) {
        val container = payload as AdChoicesView2
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            val view: View = iterator.next() as View
            val adChoice =
                (container.viewTargets as WeakHashMap<*, *>)[view] as TrackedView?
            if (adChoice != null) {
                @Suppress("UNCHECKED_CAST")
                val states = container.viewStates as WeakHashMap<View, ViewState>
                var wrapper =
                    states[view]
                // The state is replaced when it is missing or when it points at a different
                // target, so a recycled view never keeps an old target's state.
                if (wrapper == null || adChoice != wrapper.target) {
                    wrapper = ViewState(adChoice)
                    states[view] = wrapper
                }
                wrapper.visible = true
            } else {
                container.removeView(view)
            }
        }
        for (i in arrayList.indices) {
            val view = arrayList[i] as View
            val adChoices = (container.viewTargets as WeakHashMap<*, *>)[view] as TrackedView?
            if (adChoices != null) {
                @Suppress("UNCHECKED_CAST")
                val states = container.viewStates as WeakHashMap<View, ViewState>
                var wrapper =
                    states[view]
                if (wrapper == null || adChoices != wrapper.target) {
                    wrapper = ViewState(adChoices)
                    states[view] = wrapper
                }
                wrapper.visible = false
            } else {
                container.removeView(view)
            }
        }
        container.scheduleVisibilityCheck()
    }

    override fun getFlags(): Int {
        return (payload as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (payload as ContentInfo).source
    }

    /**
     * Returns one byte as 0–255, or -1 at end of stream, as InputStream.read does.
     */
    @Throws(IOException::class)
    override fun readByte(): Int {
        return (payload as InputStream).read()
    }

    /**
     * Notifies the interaction listener first and then records the click with the tracker.
     */
    override fun onAdClicked(maxAd: MaxAd) {
        val wrapper = payload as FullScreenAdWrapper
        wrapper.interactionListener.onAdClicked(wrapper)
        wrapper.adTracker.trackClick(wrapper)
    }

    override fun onAdClose(ad: com.lanbelor.ads.avazusdk.base.Ad) {
    }

    /**
     * Copies the error's code and message into an AdError2 tied to this wrapper before reporting
     * the failure.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        val wrapper = payload as FullScreenAdWrapper
        val eventListener = wrapper.interactionListener
        val adError = AdError2(
            wrapper,
            maxError.code,
            maxError.message
        )
        eventListener.onAdShowFailed(wrapper, adError)
    }

    /**
     * In order: listener, show tracker, the shared impression tracker, then a report of which
     * network served the ad.
     */
    override fun onAdDisplayed(maxAd: MaxAd) {
        val adWrapper = payload as FullScreenAdWrapper
        adWrapper.interactionListener.onAdShown(adWrapper)
        adWrapper.adTracker.trackShow(adWrapper)
        ImpressionTracker.instance.track(adWrapper)
        Delay.reportNetwork(maxAd.networkName, adWrapper)
    }

    override fun onAdHidden(maxAd: MaxAd) {
        val wrapper = payload as FullScreenAdWrapper
        wrapper.interactionListener.onAdClosed(wrapper)
    }

    /**
     * Setting loaded before notifying means the first of onAdLoaded and onAdLoadFailed wins, and
     * any later load callback for the same wrapper is ignored.
     */
    override fun onAdLoadFailed(
        s: String,
        maxError: MaxError
    ) {
        if ((payload as FullScreenAdWrapper).loaded) {
            return
        }
        (payload as FullScreenAdWrapper).loaded = true
        val wrapper = payload as FullScreenAdWrapper
        val loadListener = wrapper.loadListener
        val adError = AdError2(
            wrapper,
            maxError.code,
            maxError.message
        )
        loadListener.onAdLoadFailed(wrapper, adError)
    }

    /**
     * Same first-outcome guard as the full-screen case, applied to the banner wrapper's loaded
     * flag.
     */
    override fun onAdLoadFailure(
        ad: com.lanbelor.ads.avazusdk.base.Ad,
        e: AdError
    ) {
        if ((payload as BannerAdWrapper).loaded) {
            return
        }
        (payload as BannerAdWrapper).loaded = true
        val banner = payload as BannerAdWrapper
        val loadListener = banner.loadListener
        val adError = AdError2(
            banner,
            e.errorCode, e.errorMessage
        )
        loadListener.onAdLoadFailed(banner, adError)
    }

    override fun onAdLoadSuccess(ad: com.lanbelor.ads.avazusdk.base.Ad) {
        if ((payload as BannerAdWrapper).loaded) {
            return
        }
        (payload as BannerAdWrapper).loaded = true
        val banner = payload as BannerAdWrapper
        // The banner view is attached before onAdLoaded fires, so the listener already sees an
        // attached view.
        banner.attachBanner(banner.adView3 as AdView)
        val banner2 = payload as BannerAdWrapper
        banner2.loadListener.onAdLoaded(banner2)
    }

    override fun onAdLoaded(ad: MaxAd) {
        if ((payload as FullScreenAdWrapper).loaded) {
            return
        }
        val wrapper = payload as FullScreenAdWrapper
        // The ad is bound to the wrapper before loaded is set. If binding throws, loaded stays
        // false and a later callback can still go through.
        MaxAdBinder.bind(wrapper, wrapper.controller as AppLovinController, ad)
        (payload as FullScreenAdWrapper).loaded = true
        val wrapper2 = payload as FullScreenAdWrapper
        wrapper2.loadListener.onAdLoaded(wrapper2)
        val wrapper3 = payload as FullScreenAdWrapper
        wrapper3.adTracker.trackLoad(wrapper3)
    }

    /**
     * Caches the loaded ad in the LoadedAdCache under its AdKey's key.
     */
    override fun onAdLoaded() {
        // payload is a DeferredTask3: its target is the cache, extra is the request key, and its
        // own payload is the ad to store.
        val wrapper = payload as DeferredTask3
        (wrapper.target as LoadedAdCache).entries.put((wrapper.extra as AdKey).key, wrapper.payload as CachedAd)
    }

    /**
     * Passes the request notice on to the banner's load listener.
     */
    override fun onAdRequest(ad: com.lanbelor.ads.avazusdk.base.Ad) {
        val banner = payload as BannerAdWrapper
        banner.loadListener.onAdRequested(banner)
    }

    override fun onAdShow(ad: com.lanbelor.ads.avazusdk.base.Ad) {
    }

    /**
     * Turns an analytics event into a breadcrumb message and submits it to the controller's
     * worker, stamped with the milliseconds elapsed since core.startTime. If the bundle can't be
     * serialized, a warning is logged and the event is dropped.
     */
    override fun onEvent(
        s: String,
        bundle: Bundle
    ) {
        val handler = payload as BreadcrumbHandler?
        if (handler == null) return
        try {
            // The escaped dollar signs yield a literal "$A$:" prefix. For example, name "share"
            // with the bundle {item: "x"} gives "$A$:" followed by a JSON object holding that name
            // and a parameters object containing item.
            val message = "\$A\$:" + bundleToJson(bundle, s)
            val core = handler.core
            val elapsed = System.currentTimeMillis() - core.startTime
            val controller = core.controller
            val task = BreadcrumbTask(controller, elapsed, message)
            controller.worker.submit(task)
        } catch (e: JSONException) {
            Log.w(
                "FirebaseCrashlytics",
                "Unable to serialize Firebase Analytics event to breadcrumb.",
                null as Throwable?
            )
        }
    }

    /**
     * Finds the panel whose menu is the root of the closed menu. When a submenu closed (its root
     * is a different menu), the panel-closed callback fires and the panel is closed with true.
     * Otherwise the panel is closed with the flag that was passed in. If panels is null, nothing
     * is closed.
     */
    override fun onCloseMenu(headlineView: MenuBuilder, b: Boolean) {
        val headline = headlineView.getRoot()
        val changed = headline !== headlineView
        val targetView = if (changed) headline else headlineView
        val delegate = payload as WindowDelegate
        val panels = delegate.panels
        val count = panels?.size ?: 0
        var adCard: PanelState? = null
        for (i in 0 until count) {
            val panel = panels!![i]
            if (panel != null && panel.menu === targetView) {
                adCard = panel
                break
            }
        }
        if (adCard != null) {
            if (changed) {
                delegate.callOnPanelClosed(adCard.featureId, adCard, headline)
                delegate.closePanel(adCard, true)
            } else delegate.closePanel(adCard, b)
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        when (type) {
            2 -> {
                val parent = (payload as ActionMenuView).x_3
                parent?.onMenuModeChange(menu)
            }
            else -> {
                val parent = payload as Toolbar
                // A null result counts as false here, so the menu providers prepare the menu
                // unless m() returns true.
                if (!(parent.b.v?.m() ?: false)) {
                    for (wrapper in parent.I.menuProviders) {
                        (wrapper as MenuProvider).onPrepareMenu(menu)
                    }
                }
                val parent1 = parent.Q
                parent1?.onMenuModeChange(menu)
            }
        }
    }

    /**
     * Returns m − l, clamped at zero. For example, m 300 and l 320 give 0, not −20.
     */
    fun getAvailableSpace(): Int {
        val sideSheet = payload as SideSheetBehavior<*>
        return max(
            0,
            sideSheet.m - sideSheet.l
        )
    }

    override fun onMenuItemSelected(
        headlineView: MenuBuilder,
        item: MenuItem
    ): Boolean {
        // In role 2 the click goes to the ActionMenuView's listener, and the result is false when
        // no listener is set.
        when (type) {
            2 -> {
                val actionMenuView = payload as ActionMenuView
                val listener = actionMenuView.C
                return if (listener != null) {
                    val selected = listener.onMenuItemClick(item)
                    selected
                } else false
            }
            else -> {
                val toolbar = payload as Toolbar
                val callback = toolbar.Q
                return false
            }
        }
    }

    /**
     * Only a root menu reaches the window callback, and only while an action bar is present and
     * the delegate is not destroyed. The method returns true in every case.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        if (menu === menu.getRoot()) {
            val delegate = payload as WindowDelegate
            if (delegate.hasActionBar) {
                val callback = delegate.window.getCallback()
                if (callback != null && !delegate.destroyed) {
                    callback.onMenuOpened(
                        108,
                        menu
                    )
                }
            }
        }
        return true
    }

    /**
     * Reacts only in role 17, and only for an enabled InterestItemState. In that case an update
     * task is launched in the view model's scope.
     */
    override fun onItemAction(category: DiffItem, position: Int) {
        when (type) {
            17 -> {
                if (category is InterestItemState) {
                    val viewModel = (payload as InterestsManagerActivity).viewModelDelegate.value as InterestsViewModel
                    val data = category.data
                    if (data.enabled) {
                        CoroutineBuilders.launch(viewModel.viewModelScope, null, InterestUpdateTask(data, viewModel, null), 3)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * A negative n returns 0. When skip makes no progress, one byte is read to tell a stalled
     * stream from its end. For example, n = 5 with 3 bytes left: skip returns 3, so remaining is
     * 2; then skip returns 0 and read returns -1, so the result is 3.
     */
    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        var remaining = n
        if (n < 0L) return 0L
        while (remaining > 0) {
            val inputStream = payload as InputStream
            val skipped: Long = inputStream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
            } else if (inputStream.read() == -1) {
                break
            } else remaining--
        }
        return n - remaining
    }

    override fun getClipData(): ClipData {
        return (payload as ContentInfo).clip
    }

    /**
     * Role 17 hands the item to RowDefaults. Otherwise only a SpacerItem is handled: its selected
     * flag is flipped and the new value is saved through a task in the application scope.
     */
    override fun toggleSelection(
        category: DiffItem,
        pos: Int,
        status: Boolean
    ) {
        when (type) {
            17 -> {
                RowDefaults.handleToggle(category)
            }
            else -> {
                if (category is SpacerItem) {
                    category.selected = !category.selected
                    val activity = payload as SummaryActivity
                    val viewModel1 = activity.getViewModel()
                    val value = category.selected
                    CoroutineBuilders.launch(AppContainer2.applicationScope, null, ToggleSummaryTask(viewModel1, value, null), 3)
                }
            }
        }
    }

    /**
     * Role 17 hands the item to RowDefaults. Otherwise the News is taken from a SpacerItem or a
     * NewsItemUiState. Any other item, or a null news, does nothing; otherwise a source-click task
     * is launched with the activity as context and the position is logged.
     */
    override fun onSourceClicked(
        category: DiffItem,
        position: Int
    ) {
        when (type) {
            17 -> {
                RowDefaults.handleSourceClick(category)
            }
            else -> {
                var news: News? = null
                if (category is SpacerItem) {
                    news = category.news
                } else if (category is NewsItemUiState) {
                    news = category.news
                }
                if (news != null) {
                    val activity = payload as SummaryActivity
                    val viewModel = activity.getViewModel()
                    val sourceId = news.sourceId
                    val context: Context = activity
                    CoroutineBuilders.launch(
                        viewModel.viewModelScope,
                        null,
                        SourceClickTask(sourceId, context, position, null),
                        3
                    )
                    val logger = Logger.instance
                    logger.tag("SummaryAd")
                    logger.info("onSourceClick $position")
                }
            }
        }
    }

    /**
     * Only type 11 gets the ContentInfoCompat form; every other type falls back to the default
     * toString.
     */
    override fun toString(): String {
        when (type) {
            11 -> {
                return "ContentInfoCompat{" + (payload as ContentInfo) + "}"
            }
        }
        return super.toString()
    }

    /**
     * Needs a Context as payload and throws IllegalStateException without one. Providers are built
     * in dependency order: the context factory first, then the store factory built from it, then
     * the store provider. The scheduler, arbiter, uploader binder and task queue come next, and
     * the runtime provider combines the last three.
     */
    fun buildGraph(): RuntimeComponent {
        val context =
            payload as Context? ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = RuntimeComponent()
        component.executorProvider = CachedProviders.of(ExecutorModule.factory)
        val db = EventLogDatabase(context, 20)
        component.contextFactory = db
        val dbWrapper = EventLogDatabase(db, 13)
        component.registryProvider = CachedProviders.of(Wrapper(11, db, dbWrapper))
        val contextFactory = component.contextFactory
        component.storeFactory = StoreFactory(contextFactory, 1)
        val schemaProvider = CachedProviders.of(StoreFactory(contextFactory, 0))
        val storeFactory = component.storeFactory
        // This one store provider also serves as the guard and clock provider for the binder, and
        // as two of the arbiter's and the queue's inputs.
        val storeProvider = CachedProviders.of(CompositeHandler(false, storeFactory, schemaProvider))
        component.storeProvider = storeProvider
        val sharedFactory = SharedFactory(16)
        val contextFactory2 = component.contextFactory
        val scheduler = LazyProvider(contextFactory2, storeProvider, sharedFactory, 6)
        val executorProvider = component.executorProvider
        val registryProvider = component.registryProvider
        val arbiter = DataCollectionArbiter(executorProvider, registryProvider, scheduler, storeProvider, storeProvider, 6)
        val binder = UploaderFactory()
        binder.contextProvider = contextFactory2
        binder.registryProvider = registryProvider
        binder.storeProvider = storeProvider
        binder.schedulerProvider = scheduler
        binder.executorProvider = executorProvider
        binder.guardProvider = storeProvider
        binder.clockProvider = storeProvider
        val queue = TaskQueue(executorProvider, storeProvider, scheduler, storeProvider)
        component.runtimeProvider = CachedProviders.of(LazyProvider(arbiter, binder, queue, 7))
        return component
    }

    /**
     * For banners, a click only notifies the listener; unlike the full-screen click, it records
     * nothing with a tracker.
     */
    override fun onAdClicked(ad: com.lanbelor.ads.avazusdk.base.Ad) {
        val banner = payload as BannerAdWrapper
        banner.interactionListener.onAdClicked(banner)
    }

    companion object {
        /**
         * Volatile, so a write made on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: MultiTypeHandler? = null

        /**
         * Builds {"name": name, "parameters": {…}} with one parameter entry per bundle key. A
         * value JSONObject cannot accept raises JSONException, which onEvent catches.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String): String {
            val json = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", parameters)
            return json.toString()
        }
    }
}
