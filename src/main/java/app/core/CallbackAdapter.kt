/*
 * Adapts one object to many callback, loader and factory interfaces by casting `target` to
 * whatever type each method needs and delegating to it. The constructor fixes `target` and `kind`,
 * and neither changes afterward. `kind` chooses a branch only in the init callbacks and in
 * `build`; every other method relies on the target type alone. So an instance must only be handed
 * to the interfaces that match how it was built, or the casts throw ClassCastException. Stream
 * instances pair `rewindAndGet` with `cleanup`; kind-25 instances collect startups through
 * `addStartup`.
 */
package app.core

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.R
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Task
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import info.garlalix.weather.ui.widget.radar.RadarView
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.core.InitError as SdkInitError
import androidx.core.view.WindowInsetsCompat
import app.core.AppStartup as Startup
import app.core.CurrentTimeProvider as TimeProvider
import app.core.CrashSettings as Settings
import app.core.SettingsParser as SettingsTransform
import app.core.ChannelListViewModel as ChannelsViewModel
import app.core.AdCachePoolHolder.CachedAd

class CallbackAdapter : AdDisplayCallback, AppLovinAdDisplayListener, LoaderFactory, AssetFetcherFactory,
    RadarListener, ResultFunction, StreamRewinder, InstanceProvider, InstanceConstructor, MediaViewListener,
    ChildBoundsCallback, ItemSelectListener, AdLoadCallback, ItemActionListener, AdCloseListener,
    UriFetcherFactory, OnUserEarnedRewardListener, InitCallback, InsetsListener {
    /**
     * Fixed per constructor: 17 for the stream wrapper, 16 for WorkDatabase, 12 for EditText, 0
     * from fromCollectionInfo, or whatever the caller passes.
     */
    val kind: Int

    /**
     * The delegate every callback casts and calls; it may be null only where a method uses a safe
     * cast, as in onLoadFinished.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Wraps the stream and marks its start with a read limit of 1024 * 1024 * 5 = 5,242,880 bytes,
     * so rewindAndGet can reset to the beginning.
     */
    constructor(stream: InputStream, pool: ByteArrayPool) : this(
        RewindableInputStream(stream, pool).also { it.mark(1024 * 1024 * 5) }, 17)

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 16)

    /**
     * Builds a helper that holds the EditText and a watcher already attached to it, installs the
     * shared editable factory, and makes the helper the target.
     */
    constructor(editText: EditText) {
        this.kind = 12
        val helper = EditTextHelper()
        helper.editText = editText
        val watcher = EditTextWatcher(editText)
        helper.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        // Lazily create the shared editable factory, double-checked under its lock
        if (WatchedEditableFactory.instance == null) {
            synchronized(WatchedEditableFactory.lock) {
                if (WatchedEditableFactory.instance == null) {
                    val factory = WatchedEditableFactory()
                    try {
                        // initialize = false loads the class without running its static
                        // initializers; a failed lookup is swallowed, so the factory is still
                        // published.
                        WatchedEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatchedEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    // Published inside the lock, so a thread that waited on the lock sees it at
                    // the second null check and does not create another factory.
                    WatchedEditableFactory.instance = factory
                }
            }
        }
        // Every EditText passed to this constructor receives the same factory instance.
        editText.setEditableFactory(WatchedEditableFactory.instance)
        this.target = helper
    }

    /**
     * Kind 25 holds an insertion-ordered set for addStartup; every other kind holds a LoaderCache.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> this.target = LinkedHashSet<Startup>()
            else -> this.target = LoaderCache(8)
        }
    }

    override fun onAdShow() {
        (target as AdStateListener).onAdShow()
    }

    override fun onInitFailed(i: Int, initError: SdkInitError) {
        when (kind) {
            1 -> target as InitHost
            else -> {
                // The shared loading flag is cleared before forwarding, so it is already reset
                // even if the initializer's handler throws.
                SdkInitializer.loadingFlag.set(false)
                (target as SdkInitializer).onInitFailed(initError)
            }
        }
    }

    override fun onInitComplete(i: Int) {
        when (kind) {
            1 -> target as InitHost
            else -> {
                // Success path clears the flag in the same order as onInitFailed.
                SdkInitializer.loadingFlag.set(false)
                (target as SdkInitializer).onInitComplete()
            }
        }
    }

    /**
     * Hides the progress view and reveals the image and overlay, skipping any view that is null,
     * then passes the call on. The RadarView's listener must be null or a CallbackAdapter, or the
     * cast throws; a null listener ends the chain.
     */
    override fun showMap(i: Int) {
        (target as RadarView).let { it ->
            it.progressView?.let {
                it.visibility = ImageView.GONE
            }
            it.imageView?.let {
                it.visibility = View.VISIBLE
            }
            it.overlayView?.let {
                it.visibility = View.VISIBLE

            }

            (it.listener as CallbackAdapter?)?.showMap(i)
        }

        return
    }


    /**
     * Passes the value through unchanged to the RadarView's listener, if one is set.
     */
    override fun forwardToParent(i: Int) {
        ((target as RadarView).listener as CallbackAdapter?)?.forwardToParent(i)
    }

    /**
     * Hides the overlay, progress and image views, then notifies the listener.
     */
    override fun hideLoading(i: Int, z: Boolean) {
        (target as RadarView).let {
            it.overlayView?.let {
                it.visibility = View.GONE
            }
            it.progressView?.let {
                it.visibility = View.GONE
            }
            it.imageView?.let {
                it.visibility = View.GONE
            }
            (it.listener as CallbackAdapter?)?.hideLoading(i, z)
        }


        return
    }

    /**
     * Locks on the controller, so concurrent uncaught exceptions are handled one at a time. It
     * submits the report task to the controller's worker, then blocks the crashing thread until
     * the task finishes. A timeout and any other exception are only logged, so this method never
     * rethrows.
     */
    fun handleUncaught(settingsProvider: SettingsProvider, thread: Thread, throwable: Throwable) {
        (target as CrashController).let {
            synchronized(it) {
                Objects.toString(throwable)
                thread.name
                Log.isLoggable("FirebaseCrashlytics", 3)
                // Captured before submission, so the task receives the time of handling rather
                // than the time the worker runs it.
                val currentTimeMillis = System.currentTimeMillis()
                val task: Task<out Any?> =
                    it.worker.submit(UncaughtExceptionTask(it, currentTimeMillis, throwable, thread, settingsProvider))

                try {
                    TaskAwaiter.await(task)
                } catch (e: TimeoutException) {
                    Log.e(
                        "FirebaseCrashlytics",
                        "Cannot send reports. Timed out while fetching settings.",
                        null
                    )
                } catch (e: Exception) {
                    Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
                }

                return
            }
        }

    }

    /**
     * getInt throws JSONException when "settings_version" is missing. Only version 3 gets
     * SettingsV3Transform; any other, such as 2 or 4, logs an error and uses FallbackTransform(9).
     * The target supplies the time to the transform.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        val i = json.getInt("settings_version")
        val wi: SettingsTransform = if (i != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.",
                null
            )
            FallbackTransform(9)
        } else {
            SettingsV3Transform()
        }

        return wi.buildFromJson(target as TimeProvider, json)
    }

    /**
     * Invokes a no-argument constructor by reflection. InvocationTargetException is unwrapped, so
     * the RuntimeException's cause is the exception the constructor itself threw.
     */
    override fun construct(): Any? {
        val constructor = target as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * Reports the wrapper object, not the AppLovinAd argument, to the wrapper's own listener.
     */
    override fun adDisplayed(appLovinAd: AppLovinAd) {
        val fullscreenAd = target as AppLovinFullscreenAd
        fullscreenAd.listener.onShown(fullscreenAd)
    }

    override fun adHidden(appLovinAd: AppLovinAd) {
        val fullscreenAd = target as AppLovinFullscreenAd
        fullscreenAd.listener.onHidden(fullscreenAd)
    }

    /**
     * Ignores its argument and returns the target.
     */
    override fun apply(obj: Any?): Any {
        return (target as androidx.activity.result.ActivityResultRegistry)
    }

    /**
     * Releases the wrapped stream; call it once reading is finished, after any rewinds.
     */
    override fun cleanup() {
        (target as RewindableInputStream).release()
    }

    /**
     * Each ComponentSet field must hold the type it is cast to here, or the cast throws before
     * anything is assembled.
     */
    override fun get(): Any {
        (target as ComponentSet).let {
            return AssembledComponent(
                (it.primary as Part),
                (it.secondary as Part),
                (it.tertiary as Part),
                (it.extension as Extension),
                it.component as Component
            )
        }

    }

    /**
     * The event listener is told first, then the strategy callback; onAdDismissed and
     * onAdDisplayFailed keep the same order.
     */
    override fun onAdDisplayed(ad: Ad) {
        (target as AdShowManager).let {
            it.eventListener.onAdDisplayed(ad)
            (it.mStrategy.config.callback as StrategyCallback).onAdDisplayed(ad)
        }
    }

    override fun getChildStart(view: View): Int {
        // The view must carry RecyclerView.LayoutParams, which holds for children laid out by a
        // RecyclerView.
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        (target as RecyclerView.LayoutManager).let {
            // The left margin is taken off RecyclerView.LayoutManager.A(view); with 100 and a margin of 8 this gives 92.
            return (0 + it.getDecoratedLeft(view)) - layoutParams.leftMargin
        }

    }

    override fun onAdDismissed(ad: Ad) {
        (target as AdShowManager).let {
            it.eventListener.onAdDismissed(ad)
            (it.mStrategy.config.callback as StrategyCallback).onAdDismissed(ad)
        }
    }

    /**
     * Resets to the mark set in the stream constructor and returns the same stream object, so the
     * next reader starts from the first byte.
     */
    @Throws(IOException::class)
    override fun rewindAndGet(): Any {
        (target as RewindableInputStream).reset()
        return (target)
    }

    /**
     * Position is not used; the item alone decides the action.
     */
    override fun onItemSelected(item: ChannelListItem, i: Int) {
        ItemActions.handle(item)
    }

    override fun onAdDisplayFailed(ad: Ad, adError: AdError2) {
        (target as AdShowManager).let {
            it.eventListener.onAdDisplayFailed(ad, adError)
            (it.mStrategy.config.callback as StrategyCallback).onAdDisplayFailed(ad, adError)
        }
    }

    /**
     * Type rows launch TypeClickTask in the view model's scope, and channel rows open the channel
     * detail tagged "channels". Any other item is ignored.
     */
    override fun onItemClick(state: ChannelListItem, i: Int) {
        val fragment = target as ChannelsFragment
        if (state is ChannelTypeItem) {
            val value = fragment.viewModelLazy.value as ChannelsViewModel
            CoroutineLauncher.launch(value.viewModelScope, null, TypeClickTask(value, state, null), 3)
        } else if (state is ChannelItem) {
            val context: Context = fragment.requireContext()
            AppUtils.openChannelDetail(context, state.channel, "channels")
        }
    }

    /**
     * Parent start is the left padding; parent end in getParentEnd is the width minus the right
     * padding, e.g. 1080 - 16 = 1064.
     */
    override fun getParentStart(): Int {
        return (target as RecyclerView.LayoutManager).paddingLeft
    }

    /**
     * Reports success only when an ad object arrived; a null target skips the call.
     */
    override fun onLoadFinished(
        placementId: String,
        scene: String,
        ad: LoadedAd?
    ) {
        (target as AdStateListener?)?.onLoaded(ad != null)
    }

    /**
     * A failed show is reported to the listener as a close.
     */
    override fun onShowFailed(adError: AdError2) {
        (target as AdStateListener).onAdClose()
    }

    override fun onAdClose() {
        (target as AdStateListener).onAdClose()
    }

    /**
     * Stores the cached ad in the cache, keyed by the request's key.
     */
    override fun onAdLoaded() {
        (target as PendingAdEntry).let {
            (it.cache as LoadedAdCache).loadedAds.put((it.request as AdRequest).key, it.ad as CachedAd)
        }
    }

    /**
     * Calls onVideoComplete on d when d is non-null; the other MediaView callbacks do nothing.
     */
    override fun onComplete(view: MediaView?) {
        (target as FacebookRtbNativeAd).d?.onVideoComplete()
    }

    override fun onEnterFullscreen(view: MediaView?) {
    }

    override fun onExitFullscreen(view: MediaView?) {
    }

    override fun onFullscreenBackground(view: MediaView?) {
    }

    override fun onFullscreenForeground(view: MediaView?) {
    }

    override fun onPause(view: MediaView?) {
    }

    override fun onPlay(view: MediaView?) {
    }

    // gms.ads.OnUserEarnedRewardListener
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (target as RewardedAdHolder).rewardCallback.onUserEarnedReward()
    }

    override fun onVolumeChange(view: MediaView?, volume: Float) {
    }

    

    override fun buildUriFetcher(uri: Uri): Fetcher {
        (target as ContentResolver).let {
            return ContentUriFetcher(1, uri, it)
        }



    }

    /**
     * Only ChannelItem rows react; they launch ChannelChangeTask in the view model's scope.
     */
    override fun onItemChecked(state: ChannelListItem, i: Int, z: Boolean) {
        if (state is ChannelItem) {
            val value = (target as ChannelsFragment).viewModelLazy.value as ChannelsViewModel
            CoroutineLauncher.launch(value.viewModelScope, null, ChannelChangeTask(value, state, null), 3)
        }
    }

    /**
     * Kind 4 reads through the target AssetManager and passes this adapter as its factory; kind 10
     * loads from the target LoaderCache; every other kind uses DirectLoader.
     */
    override fun build(factory: MultiLoaderFactory): DataLoader {
        return when (kind) {
            4 -> AssetPathLoader(0, target as AssetManager, this)
            10 -> {
                StorageLoader(target as LoaderCache, 1)
            }
            else -> DirectLoader(this)
        }
    }

    /**
     * While the action-mode view is shown, this computes its insets, moves it below the status bar
     * and keeps a status-guard view sized to that top margin. While hidden, it clears the top
     * margin. The resulting insets go to ViewInsets.applyInsets, with the top possibly consumed.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val topInset: Int = insets.top()
        (target as CompatDelegate).let {
            var newTopInset: Int = insets.top()
            val actionModeView: View? = it.actionModeView
            var showGuard = false
            if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams: ViewGroup.MarginLayoutParams =
                    it.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
                var changed = true
                if (it.actionModeView.isShown) {
                    // Both rects are allocated once and reused on later inset passes.
                    if (it.insetsRect == null) {
                        it.insetsRect = Rect()
                        it.localInsetsRect = Rect()
                    }
                    val rect: Rect = it.insetsRect
                    val localRect: Rect = it.localInsetsRect
                    rect.set(
                        insets.left(),
                        insets.top(),
                        insets.right(),
                        insets.bottom()
                    )
                    val subDecor = it.subDecor
                    val method = ViewReflection.computeFitMethod
                    // If the reflective method is absent or throws, rect keeps the raw window
                    // insets.
                    if (method != null) {
                        try {
                            method.invoke(
                                subDecor,
                                rect,
                                localRect
                            )
                        } catch (unused: Exception) {
                        }
                    }
                    val top: Int = rect.top
                    val left: Int = rect.left
                    val right: Int = rect.right
                    val rootInsets: WindowInsetsCompat? = RootInsets.of(it.subDecor)
                    val rootLeft: Int = if (rootInsets == null) 0 else rootInsets.left()
                    val rootRight: Int = if (rootInsets == null) 0 else rootInsets.right()
                    val marginsChanged: Boolean
                    // Margins are written only when they differ; marginsChanged then decides
                    // whether layoutParams is reassigned below.
                    if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left && marginLayoutParams.rightMargin == right) {
                        marginsChanged = false
                    } else {
                        marginLayoutParams.topMargin = top
                        marginLayoutParams.leftMargin = left
                        marginLayoutParams.rightMargin = right
                        marginsChanged = true
                    }
                    val context: Context = it.context
                    // The guard is created only for a positive top margin. It starts GONE (8),
                    // spans MATCH_PARENT (-1) and uses gravity TOP|LEFT (0x33), with side margins
                    // from the root insets.
                    if (top > 0 && it.statusGuard == null) {
                        it.statusGuard = View(context)
                        it.statusGuard.visibility = 8
                        val layoutParams = FrameLayout.LayoutParams(
                            -1,
                            marginLayoutParams.topMargin,
                            0x33
                        )
                        layoutParams.leftMargin = rootLeft
                        layoutParams.rightMargin = rootRight
                        it.subDecor.addView(
                            it.statusGuard,
                            -1,
                            layoutParams
                        )
                    } else {
                        // Also reached when top is 0 but a guard exists; the guard's height then
                        // follows the current top margin.
                        val existingGuard: View? = it.statusGuard
                        if (existingGuard != null) {
                            val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                            val topMargin = marginLayoutParams.topMargin
                            if (guardParams.height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                                guardParams.height = topMargin
                                guardParams.leftMargin = rootLeft
                                guardParams.rightMargin = rootRight
                                it.statusGuard.layoutParams = guardParams
                            }
                        }
                    }
                    val guard: View? = it.statusGuard
                    showGuard = guard != null
                    // 0 is VISIBLE, so the color is chosen only while the guard is not yet shown.
                    // Flag 0x2000 (light status bar) selects the light guard color.
                    if (showGuard && guard!!.visibility != 0) {
                        val guardView: View = it.statusGuard
                        guardView.setBackgroundColor(
                            if ((guardView.windowSystemUiVisibility and 0x2000) != 0)
                                ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                            else
                                ContextCompat.getColor(context, R.color.abc_decor_view_status_guard)
                        )
                    }
                    // Example: top 63, overlayActionMode false and a guard present give
                    // newTopInset 0, so views below see no top inset.
                    if (!it.overlayActionMode && showGuard) {
                        newTopInset = 0
                    }
                    changed = marginsChanged
                } else if ((marginLayoutParams.topMargin != 0)) {
                    marginLayoutParams.topMargin = 0
                } else {
                    changed = false
                }
                if ((changed)) {
                    it.actionModeView.layoutParams =
                        marginLayoutParams

                }
            }
            // The guard is visible only when the shown branch set showGuard; in every other case
            // it is set to GONE (8).
            val guardView: View? = it.statusGuard
            if (guardView != null) {
                val visibility: Int = if (!showGuard) 8 else 0
                guardView.visibility =
                    visibility
            }
            return ViewInsets.applyInsets(
                view,
                if (topInset != newTopInset) insets.replace(insets.left(), newTopInset, insets.right(), insets.bottom()) else insets
            )

        }

    }


    /**
     * Index 0 selects "km" and 1 selects "mile"; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun onChoiceSelected(i: Int) {
        (target as UnitSettingActivity).let {
            it.settings.let {
                it.setDistanceUnit(arrayOf("km", "mile")[i])
            }
        }


    }

    override fun getParentEnd(): Int {
        (target as RecyclerView.LayoutManager).let {
            return it.width - it.paddingRight
        }

    }

    /**
     * Uses only its arguments, not the target.
     */
    override fun buildAssetFetcher(assetManager: AssetManager, str: String): Fetcher {
        return AssetFetcher(assetManager, str, 0)

    }

    override fun teardown() {}

    /**
     * Throws NullPointerException when no child exists at the index.
     */
    override fun getChildAt(i: Int): View {
        return (target as RecyclerView.LayoutManager).getChildAt(i)!!
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        (target as RecyclerView.LayoutManager).let {
            // The right margin is added to RecyclerView.LayoutManager.B(view); with 200 and a margin of 8 this gives 208.
            return it.getDecoratedRight(view) + layoutParams.rightMargin
        }

    }

    /**
     * Valid only on a kind-25 instance; the set drops duplicates and keeps first-insertion order.
     */
    fun addStartup(startup: Startup) {
        (target as LinkedHashSet<Startup>).add(startup);
    }

    companion object {
        @JvmStatic
        fun fromCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): CallbackAdapter {
            return CallbackAdapter(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 0)
        }
    }

}
