package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.facebook.share.model.ShareMedia
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/*
 * The parts the handlers (CompositeHandler, ClickHandler2, ViewActionFunction, UiActionHandler,
 * MultiTypeHandler) work on, with the members they call, and the names they call existing ones by.
 */

/** A decoder's callbacks: the bounds were read, the bitmap is decoded. */
interface BitmapDecodeCallbacks {
    fun onBoundsDecoded()

    fun onDecodeComplete(bitmap: Bitmap?, recycler: BitmapRecycler?)
}

/** Takes back bitmaps that are no longer used. */
interface BitmapRecycler {
    fun put(bitmap: Bitmap)
}

/** A stream that keeps the read failure instead of throwing it, for the decoder to rethrow. */
class ErrorCapturingStream(input: InputStream) : FilterInputStream(input) {
    @JvmField
    var exception: IOException? = null

    override fun read(): Int = capture(-1) { super.read() }

    override fun read(b: ByteArray, off: Int, len: Int): Int = capture(-1) { super.read(b, off, len) }

    private inline fun capture(failed: Int, block: () -> Int): Int =
        try {
            block()
        } catch (e: IOException) {
            exception = e
            failed
        }
}

/** A buffered stream whose mark limit and buffer the decoder reads and sets. */
class MarkableBufferedStream(input: InputStream, size: Int = 64 * 1024) : BufferedInputStream(input, size) {
    var markLimit: Int
        get() = marklimit
        set(value) {
            marklimit = value
        }

    val buffer: ByteArray
        get() = buf
}

/** Shortens a stack trace that is too long to report. */
interface StackTraceTrimmer {
    fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>
}

/** The trimmer that runs when the first strategies leave the trace too long. */
typealias FallbackTrimmer = StackTraceTrimmer

/** A factory that names the type it makes and makes it in a context. */
interface TypedFactory {
    fun type(): Type

    fun create(context: CreationContext?): Any
}

/** What a factory's value is made in. */
interface CreationContext

/** Holds the source an item is bound to. */
interface ItemSource {
    val source: Any?
}

/** An item bound to its source in a context. */
class BoundItem(val source: Any?, val context: CreationContext?)

/** The padding of a view, as its window-insets listener starts from. */
class InsetPadding {
    @JvmField
    var start = 0

    @JvmField
    var top = 0

    @JvmField
    var end = 0

    @JvmField
    var bottom = 0
}

/** Told of window insets with a copy of the view's first padding. */
interface InsetsCallback {
    fun onInsetsApplied(view: View?, insets: WindowInsetsCompat?, padding: InsetPadding): WindowInsetsCompat?
}

/** AndroidX's window-insets listener, under the form CompositeHandler answers it. */
interface InsetsApplier : OnApplyWindowInsetsListener {
    fun onApplyInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat?

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        onApplyInsets(v, insets) ?: insets
}

/** The app's name from its metadata. */
interface AppMetadata {
    val label: String?
}

/** The resource classes registered for a model, resource and transcode class. */
typealias ResourceClasses = List<Class<*>>

/** The map CompositeHandler's register fills. */
typealias ArrayMapBase = androidx.collection.SimpleArrayMap<MultiClassKey, ResourceClasses?>

/** Resource classes by their three classes. */
class ClassKeyMap(capacity: Int) : androidx.collection.SimpleArrayMap<MultiClassKey, ResourceClasses?>(capacity)

/** A key of up to three classes. */
class MultiClassKey {
    var first: Class<*>? = null
    var second: Class<*>? = null
    var third: Class<*>? = null

    override fun equals(other: Any?): Boolean =
        other is MultiClassKey && first == other.first && second == other.second && third == other.third

    override fun hashCode(): Int = ((first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)) * 31 + (third?.hashCode() ?: 0)

    override fun toString(): String = "MultiClassKey{first=$first, second=$second, third=$third}"
}

/** The resource id of [name] of [type] in the app's own package, 0 when there is none. */
object ResourceLookup {
    @JvmStatic
    fun getResourceId(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}

/** The type names the share dialog takes, under the name CompositeHandler calls. */
fun MediaTypes.nameOf(type: ShareMedia.Type): String = toTypeString(type)

/** A list item's change through the region list, under the name CompositeHandler calls. */
fun CloudConfigStore.update(state: DiffItem) = handleChange(state)

/** The event store's wall clock: the time of day. */
class WallClock {
    fun time(): Long = System.currentTimeMillis()
}

/** Writes a tracked web view's HTML for a dump; also the event store's uptime clock. */
class HtmlFormatter {
    fun time(): Long = android.os.SystemClock.elapsedRealtime()

    companion object {
        /** The HTML [html] of [view], one tag a line. */
        @JvmStatic
        fun format(view: TrackedWebView, html: String): String = html.replace("><", ">\n<")
    }
}

/** A web view whose HTML a dump prints. */
typealias TrackedWebView = WebView

/** The event store's limits. */
class DefaultOptions(val maxStorageSizeBytes: Long, val loadBatchSize: Int, val eventCleanUpAgeMs: Long) {
    companion object {
        @JvmField
        val INSTANCE = DefaultOptions(10L * 1024 * 1024, 200, 7L * 24 * 60 * 60 * 1000)
    }
}

/** What the event store's schema comes from. */
typealias SourceProvider = ValueProvider

/** The event store's schema. */
typealias ContentSource = Any

/** The provider of the app's package name the event store writes under. */
typealias LoadConfig = ValueProvider

/**
 * The event store, from its clocks, limits, schema and package name: a part of the transport runtime's
 * stand-in (TransportGraphParts.kt; Google's transport runtime is not served), holding what it is made of.
 */
class WebContentLoader(
    val wallClock: Any?,
    val uptimeClock: HtmlFormatter,
    val options: DefaultOptions,
    val schema: ContentSource,
    val packageName: LoadConfig,
)

/*
 * A plain stand-in for the crash reporter (Firebase Crashlytics is not served): the controller
 * takes the reports to send, and nothing leaves the device.
 */
class CrashReporting(@JvmField val controller: CrashController)

class CrashController(@JvmField val uploader: ReportUploader) {
    companion object {
        /** Sends the reports the controller holds; done at once, as nothing is sent. */
        @JvmStatic
        fun submit(controller: CrashController): Task<Void?> = Tasks.forResult(null)
    }
}

class ReportUploader {
    /** Uploads the stored reports on [executor]; done at once, as nothing is sent. */
    fun upload(settings: AppSettings?, executor: ExecutorService): Task<Void?> = Tasks.forResult(null)
}

/** The news-list page whose rows are marked read. */
abstract class NewsListFragment : Fragment() {
    abstract val binding: Any?

    abstract fun currentState(): Any?
}

/** The list page's state: its entries. */
class NewsListState(@JvmField val items: MutableList<Any?>)

/** A news row of the list page: the news, its view type, section and payload. */
class NewsListEntry(val news: News, val viewType: Int, val section: Any?, val payload: Any?)

/** The list page's adapter, whose items are replaced at once. */
typealias ItemListAdapter = NewsListAdapter

fun NewsListAdapter.submitItems(list: List<*>) = submitList(list.toList())

/** Ends an action mode's fade-out (kind 2): hides the mode view and lets the window lay out again. */
class ActionModeFadeListener(private val handler: CompositeHandler, private val kind: Int) :
    ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        val delegate = handler.secondary as CompatDelegate
        val modeView = delegate.actionModeView
        modeView.alpha = 1.0f
        modeView.visibility = View.GONE
        val popup = delegate.actionModePopup
        if (popup != null) {
            popup.dismiss()
        } else if (modeView.parent is View) {
            ViewCompat.requestApplyInsets(modeView.parent as View)
        }
        (modeView as? android.view.ViewGroup)?.removeAllViews()
        delegate.fadeAnimation?.setListener(null)
        delegate.fadeAnimation = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
    }
}

/** A binding that gives its root view (the Java bindings' getRoot()). */
interface RootBinding : ViewBindingRoot

/** An error row of a list: its message and the part that retries. */
class ErrorRowBinding(override val root: View, val label: TextView, val actionView: View) : ViewBindingRoot

/**
 * The notification-access card as a list row (item_access_notification): its turn-on button and
 * its icon, which the empty row below it is measured against.
 */
class ItemAccessNotificationBinding(override val root: View, val button: View, val arrow: View) : ViewBindingRoot {
    val rootView: View
        get() = root

    companion object {
        @JvmStatic
        fun bind(view: View): ItemAccessNotificationBinding {
            fun find(name: String): View {
                val id = view.resources.getIdentifier(name, "id", view.context.packageName)
                return view.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
            }
            return ItemAccessNotificationBinding(view, find("btnSetting"), find("ivEnableNotification"))
        }
    }
}

/** The notification-access card of an article's list: the article it was shown for. */
data class NotificationAccessCard(val articleId: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is NotificationAccessCard

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}

/** An event without values, under the form the handlers log it. */
fun AnalyticsEvents.logEvent(analytics: Analytics2, name: String) = analytics.trackEvent(name)

/** Starts the launcher's screen with [input]. */
@Suppress("UNCHECKED_CAST")
fun ActivityResultLauncher<*>.accept(input: Any?) = (this as ActivityResultLauncher<Any?>).launch(input)

/** Intents of the app's own screens. */
object IntentFactory {
    /** The screen that opens the notification settings and waits for the user to come back. */
    @JvmStatic
    fun checkBackIntent(context: Context): Intent =
        Intent(context, CheckBackActivity::class.java).putExtra("type", "notification")
}

/** Opens the wireless settings from [context]. */
fun AndroidUtils.Companion.openWirelessSettings(context: Context) = context.openWirelessSettings()

/** Puts the launch source in [intent]. */
fun AndroidUtils.Companion.putLaunchSource(intent: Intent, source: Enum<*>) = AndroidUtilsPush.putLaunchSource(intent, source)

/** Where a footer row's news was listed. */
val FooterItem.source: String
    get() = from

/** Opens a listed news item. */
fun Checks.openItem(context: Context, news: News, from: String) = openSummary(context, news, from)

/** Opens a channel's page. */
fun openChannel(context: Context, channel: NewsSource, from: String) = AppUtils.openChannelDetail(context, channel, from)

/** The part of a first-news child row that takes the row's click. */
val FirstNewsChildBinding.actionButton: View
    get() = actionView

/** The part of a second-news child row that takes the row's click. */
val SecondNewsChildBinding.shareButton: View
    get() = actionView

/** Binds a row through a payload binder: a full bind, with no payloads. */
fun AdapterScope.bind(block: ListBinder) = bind { _: Any? -> block(emptyList<Any?>()) }

/** Whether no location has been saved yet. */
fun AppSettings.isEmpty(): Boolean = savedLocation.isEmpty()

/** A category's id. */
val NewsCategoryEntity.categoryId: String
    get() = id

/** A push's type. */
val PushWorkData.type: String
    get() = pushType

/** A news list page's view model, as its scroll-to-bottom paging reads it. */
typealias NewsListViewModel = ViewModel

/** The bookmarks page's view model (the one its viewModels() delegate gives). */
val BookmarkNewsFragment.viewModel: ListViewModel
    get() = ViewModelProvider(this)[ListViewModel::class.java]

/** The bookmarks' and the reading history's page state: they load at once, so no next page follows. */
val ViewModel.pageState: StateFlow<AnyChoiceSet>
    get() = MutableStateFlow(DataListWrapper(emptyList<Any?>(), false))

/** The next page of the bookmarks or the reading history. */
fun ViewModel.loadMore(isLoadMore: Boolean) {
    when (this) {
        is ListViewModel -> loadMore()
        is Consumer2 -> loadMore()
    }
}

/** A news card row bound as NewsBindAction's type 1 does; [listener] is its page's handler. */
class CardBindAction(
    holder: AdapterScope,
    background: Drawable?,
    placeholder: RoundedIconDrawable?,
    sourceIcon: Any?,
    val listener: EventLogDatabase,
) : (Any?) -> Unit {
    private val binder = NewsBindAction(holder, background, placeholder, sourceIcon, 1)

    override fun invoke(value: Any?) = binder(value)
}

/** Whether the location guide got the precise location (kept as guideLocationFinePermission). */
var AppSettings.dialog: Boolean
    get() = guideLocationFinePermission
    set(value) {
        guideLocationFinePermission = value
    }

/** The location guide goes on after the permission answer without a granted location: it locates as it can. */
fun NewGuideLocationActivity.continueWithoutLocation() = startLocating()

/** The location guide's setup after the permission answer, run in the activity's scope. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LocationSetupCoroutine(activity: NewGuideLocationActivity, unused: Any?): suspend CoroutineScope.() -> Unit =
    { activity.startLocating() }

/**
 * A first-news child row's click: made as (listener, row) for its source part, which tells the
 * listener of the row's item; as (row, listener) for the whole row, which marks the item read.
 */
class ChildClickHandler(private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        if (first is CompositeHandler) {
            val row = second as AdapterScope
            first.onStateChanged(row.item as DiffItem, row.bindingAdapterPosition)
        } else {
            val row = first as AdapterScope
            (second as CompositeHandler).onMessageRead(row.item as DiffItem, row.bindingAdapterPosition)
        }
    }
}

/** The location guide's views, found in its content (the binding it set as content view). */
val NewGuideLocationActivity.binding: ActivityNewGuideLocationBinding
    get() = ActivityNewGuideLocationBinding(
        findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as androidx.constraintlayout.widget.ConstraintLayout,
        findViewById(com.elteren.news.radar.R.id.lottieLocation),
        findViewById(com.elteren.news.radar.R.id.lottiePoint),
        findViewById(com.elteren.news.radar.R.id.lottieSearing),
        findViewById(com.elteren.news.radar.R.id.svNotice),
        findViewById(com.elteren.news.radar.R.id.tvIsYourCity),
        findViewById(com.elteren.news.radar.R.id.tvLocation),
        findViewById(com.elteren.news.radar.R.id.tvNo),
        findViewById(com.elteren.news.radar.R.id.tvPolicyTerms),
        findViewById(com.elteren.news.radar.R.id.tvYes),
    )

/** The hint above the guide's question: where the user lives. */
val ActivityNewGuideLocationBinding.tvHint: View
    get() = root.findViewById(com.elteren.news.radar.R.id.tvWhereYouLive)

/* A full-screen ad's MAX events, as MultiTypeHandler tells them, under the ad's own listener and tracking. */

/** The ad's events (its owner step hears them). */
val AbstractAdAdapter.interactionListener: AdEventListener
    get() = listener

fun AdEventListener.onAdClicked(ad: Ad) = onClicked(ad)

fun AdEventListener.onAdShowFailed(ad: Ad, error: AdError2) = onShowFailed(ad, error)

fun AdEventListener.onAdShown(ad: Ad) = onImpression(ad)

fun AdEventListener.onAdClosed(ad: Ad) = onDismissed(ad)

/** The ad's report of its load, show and click. */
val AbstractAdAdapter.adTracker: AdNetworkInfo
    get() = tracker

fun AdNetworkInfo.trackShow(ad: Ad) = trackImpression(ad)

fun AdNetworkInfo.trackLoad(ad: Ad) = onLoaded(ad)

/** A failed load, told to the step's loader. */
fun AdLoadCallbacks.onAdLoadFailed(controller: BaseAdController, error: AdError2) = onAdLoadFailure(controller, error)

/** The ads whose first load outcome (loaded or failed) came in; later outcomes are ignored. */
private val settledAds: MutableSet<AbstractAdAdapter> =
    java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(java.util.WeakHashMap<AbstractAdAdapter, Boolean>()))

/** Whether the ad's first load outcome came in. */
var AbstractAdAdapter.loaded: Boolean
    get() = this in settledAds
    set(value) {
        if (value) settledAds.add(this) else settledAds.remove(this)
    }

/** The AppLovin step a full-screen MAX ad was made for. */
val FullScreenAdWrapper.controller: AdLoader2
    get() = owner

/** The network that filled a mediated ad, sent with the ad's later events. */
fun Delay.reportNetwork(network: String?, ad: AbstractAdAdapter) {
    ad.tracker.params["ad_network"] = network.orEmpty()
}
