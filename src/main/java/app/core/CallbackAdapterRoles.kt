package app.core

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.CoroutineScope
import java.io.BufferedInputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

// The roles CallbackAdapter's kinds play that the tree lacks, with just the members its kinds use.

// --- kind 12: an EditText whose editable keeps the text watcher of its helper ---

/** An EditText and the watcher that was put on it. */
class EditTextHelper {
    var editText: EditText? = null

    var textWatcher: TextWatcher? = null
}

/** The watcher CallbackAdapter puts on its EditText; it follows the text and changes nothing. */
class EditTextWatcher(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}

/** The editable factory shared by every such EditText: plain spannable builders. */
class WatchedEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence?): Editable = SpannableStringBuilder(source ?: "")

    companion object {
        @JvmField
        var instance: WatchedEditableFactory? = null

        @JvmField
        val lock = Any()

        /** The layout's change watcher class, when the platform has it. */
        @JvmField
        var watcherClass: Class<*>? = null
    }
}

// --- the ad platforms' init ---

/** What CallbackAdapter's kind 1 is told of a platform's init for; it does nothing with it. */
interface InitHost

private val sdkLoading = AtomicBoolean(false)

/** Whether a platform's init is under way; cleared once the platform answers. */
val SdkInitializer.loadingFlag: AtomicBoolean
    get() = sdkLoading

fun SdkInitializer.onInitComplete() {
    AdLogger.logInfo("SdkInitializer: init complete")
}

fun SdkInitializer.onInitFailed(error: InitError) {
    AdLogger.logWarning("SdkInitializer: init failed $error")
}

// --- the crash reporter: an uncaught exception and the settings ---

/** Gives the crash reporter's current settings. */
interface SettingsProvider {
    fun getSettings(): CrashSettings?
}

/** Runs the crash reporter's jobs one after another, off the crashing thread. */
class CrashWorker {
    private val executor = Executors.newSingleThreadExecutor()

    fun submit(job: Callable<*>): Task<out Any?> = Tasks.call(executor, job)
}

private val crashWorker by lazy { CrashWorker() }

/** The worker the controller's jobs run on. */
val CrashController.worker: CrashWorker
    get() = crashWorker

/** The job that records an uncaught exception of [thread] seen at [timeMillis]. */
class UncaughtExceptionTask(
    val controller: CrashController,
    val timeMillis: Long,
    val throwable: Throwable,
    val thread: Thread,
    val settingsProvider: SettingsProvider,
) : Callable<Any?> {
    /** Writes the crash as the app's crash reporter keeps it (filesDir/crash); the file, or null. */
    override fun call(): Any? = CrashReporter.getInstance().writeCrash(thread, throwable)
}

/** Waits for a task, at most 4 seconds (a crash must not hang the process). */
object TaskAwaiter {
    @JvmStatic
    fun <T> await(task: Task<T>): T = Tasks.await(task, 4, TimeUnit.SECONDS)
}

/** The parse of the settings of any version but 3: the default reader. */
fun FallbackTransform(kind: Int): SettingsParser = NewsUtils()

/** The parse of version 3 of the settings; it holds the same fields as the default. */
fun SettingsV3Transform(): SettingsParser = NewsUtils()

fun SettingsParser.buildFromJson(time: CurrentTimeProvider, json: org.json.JSONObject): CrashSettings =
    parseSettings(time, json)

// --- ads: display, load and reward callbacks ---

/** Told when an AppLovin full-screen ad is shown and hidden. */
interface FullscreenAdListener {
    fun onShown(ad: AppLovinFullscreenAd)

    fun onHidden(ad: AppLovinFullscreenAd)
}

/** An AppLovin full-screen ad and who is told of its display. */
class AppLovinFullscreenAd(val listener: FullscreenAdListener)

/** The show strategy of an ad: its config holds the caller's callback. */
class ShowStrategy(val config: Config) {
    class Config(val callback: Any?)
}

/** Shows an ad: the event listener and the strategy's callback are told of its display. */
class AdShowManager(val eventListener: AdDisplayCallback, val mStrategy: ShowStrategy)

/** The loaded ads, by the key of their request (CallbackAdapter names it AdCache). */
class LoadedAdCache {
    val loadedAds: MutableMap<String, AdCachePoolHolder.CachedAd> = LinkedHashMap()
}

/** An ad load under way: where its ad goes, what was asked and the ad once loaded. */
class PendingAdEntry(val cache: Any?, val request: Any?, val ad: Any?)

/** The key a request's ad is kept under: its placement. */
val AdRequest.key: String
    get() = name

/** Told when the user earned a rewarded ad's reward. */
fun interface RewardCallback {
    fun onUserEarnedReward()
}

/** A rewarded ad and who is told of its reward. */
class RewardedAdHolder(val rewardCallback: RewardCallback)

// --- the channels list ---

/** A row of the channels list: a channel type, or one of its channels. */
interface ChannelListItem

/** A channel type's row. */
data class ChannelTypeItem(val type: BigChannelType, val selected: Boolean) : ChannelListItem

/** A channel's row; the channel says whether the user follows it. */
data class ChannelItem(val channel: NewsSource) : ChannelListItem

/** The channels list's selection and check callbacks. */
interface ItemSelectListener {
    fun onItemSelected(item: ChannelListItem, i: Int)

    fun onChoiceSelected(i: Int)
}

interface ItemActionListener {
    fun onItemClick(state: ChannelListItem, i: Int)

    fun onItemChecked(state: ChannelListItem, i: Int, z: Boolean)
}

/** The item last picked in the channels list. */
object ItemActions {
    var selected: ChannelListItem? = null

    fun handle(item: ChannelListItem) {
        selected = item
    }
}

/** The fragment's view model, as its `by viewModels()` gives it (same store, same key). */
val ChannelsFragment.viewModelLazy: Lazy<ChannelListViewModel>
    get() = lazy { ViewModelProvider(this as Fragment)[ChannelListViewModel::class.java] }

/** The type a click on a type row picked, for the list to scroll to. */
class TypeClickTask(val viewModel: ChannelListViewModel, val item: ChannelTypeItem, val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ItemActions.handle(item)
    }
}

/** A channel row's check: follows the channel, or unfollows it when it was followed; the server stores it. */
class ChannelChangeTask(val viewModel: ChannelListViewModel, val item: ChannelItem, val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val follow = !item.channel.isFollow
        if (AppContainer2.network.setChannelFollow(item.channel.id, follow)) item.channel.isFollow = follow
    }
}

// --- loaders and fetchers of assets, content uris and stored models ---

/** Opens a content uri: kind 0 as a file descriptor, any other kind as a stream. */
class ContentUriFetcher(val kind: Int, val uri: Uri, val resolver: ContentResolver) : Fetcher {
    private var data: Any? = null

    override fun getDataClass(): Class<*> = if (kind == 0) ParcelFileDescriptor::class.java else InputStream::class.java

    fun open(): Any? {
        data = if (kind == 0) resolver.openFileDescriptor(uri, "r") else resolver.openInputStream(uri)
        return data
    }

    override fun cleanup() {
        when (val d = data) {
            is ParcelFileDescriptor -> d.close()
            is InputStream -> d.close()
        }
        data = null
    }
}

/** Loads asset paths through [factory]'s fetchers. */
class AssetPathLoader(val kind: Int, val assets: AssetManager, val factory: AssetFetcherFactory) : DataLoader {
    fun fetcherFor(path: String): Fetcher = factory.buildAssetFetcher(assets, path)
}

/** Loads models through the models already kept in [cache]. */
class StorageLoader(val cache: LoaderCache, val kind: Int) : DataLoader

/** Hands a model on as it is. */
class DirectLoader(val factory: Any) : DataLoader

/** The last [size] models a loader made, by their key. */
class LoaderCache(val size: Int) {
    private val entries = object : LinkedHashMap<Any, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any?>?): Boolean = this.size > this@LoaderCache.size
    }

    @Synchronized
    fun get(key: Any): Any? = entries[key]

    @Synchronized
    fun put(key: Any, value: Any?) {
        entries[key] = value
    }
}

// --- a stream that can be read from its start again ---

/** Lends byte buffers and takes them back. */
interface ByteArrayPool {
    fun get(size: Int): ByteArray

    fun put(array: ByteArray)
}

/** A buffered stream whose buffer goes back to [pool] once it is released. */
class RewindableInputStream(stream: InputStream, private val pool: ByteArrayPool) : BufferedInputStream(stream) {
    @Synchronized
    fun release() {
        buf?.let { pool.put(it) }
    }
}

// --- a component built from its parts ---

/** A part a component is built from. */
interface Part

/** What a component adds to its parts. */
interface Extension

/** The parts of one component, untyped until it is built. */
class ComponentSet(val primary: Any?, val secondary: Any?, val tertiary: Any?, val extension: Any?, val component: Any?)

/** A component with its three parts and extension. */
class AssembledComponent(val primary: Part, val secondary: Part, val tertiary: Part, val extension: Extension, val component: Component)

// --- the decor's insets ---

/** View's hidden computeFitSystemWindows(Rect, Rect), null where the platform lacks it. */
object ViewReflection {
    @JvmStatic
    val computeFitMethod: Method? = try {
        android.view.View::class.java.getDeclaredMethod(
            "computeFitSystemWindows", android.graphics.Rect::class.java, android.graphics.Rect::class.java
        ).also { it.isAccessible = true }
    } catch (e: Exception) {
        null
    }
}

// --- AnimatorCallbackAdapter's dialogs ---

/** A dialog that shows one animation and is dismissed when it ends. */
class AnimationDialog(context: android.content.Context) : android.app.Dialog(context)

/** The process dialog's (kind 7) animation. */
val BindingHolder.lottieView: android.view.View
    get() = animationView

/** The process dialog's (kind 7) text. */
val BindingHolder.view: android.view.View
    get() = textView

// --- ResponseCallback's reports ---

/** A report kept on disk until it was sent; [key] is its file's name. */
interface PendingEntry {
    val key: String
}

/** The folder of reports not sent yet (the cache's "instrument" folder). */
object EntryStore {
    val directory: java.io.File
        get() = java.io.File(AppContainer2.getApplication().cacheDir, "instrument")

    /** Deletes the report named [key]; true when it was there. */
    fun remove(key: String): Boolean = java.io.File(directory, key).delete()
}

/** The show strategy's callback: told of the ad's display as the show manager is. */
typealias StrategyCallback = AdDisplayCallback
