package app.core

import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContentInfo
import android.view.Menu
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import kotlinx.coroutines.CoroutineScope
import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// The roles MultiTypeHandler (a merged class) plays, under the names it uses, and the members
// its bodies reach in the libraries' objects it holds.

/** Reads big-endian values from a stream (the image header parser's reader). */
interface ByteReader {
    fun readUnsignedShort(): Int
    fun readByte(): Int
    fun skip(n: Long): Long
}

/** A platform ContentInfo seen through ContentInfoCompat's accessors. */
interface ContentInfoCompatImpl {
    fun getContentInfo(): ContentInfo?
    fun getClipData(): ClipData
    fun getSource(): Int
    fun getFlags(): Int
}

/** Told of a search keyword picked on the results page. */
interface ItemEnqueueCallback {
    fun enqueueItem(itemId: String)
}

/** The results page's list view model. */
fun NewsResultFragment2.getListViewModel(): Handler2 = listViewModel

/** Searches [keyword] from its first page. */
fun Handler2.selectItem(keyword: String) {
    this.keyword = keyword
    refresh()
}

/** Crashlytics' side of the analytics listener: where the events go as breadcrumbs. */
interface BreadcrumbSource {
    fun attachCrashlytics(handler: BreadcrumbHandler?)
}

/** Gets each analytics event logged, by name with its parameters. */
interface AnalyticsEventReceiver {
    fun onEvent(s: String, bundle: Bundle)
}

/** The crash log's breadcrumbs: [core] keeps them from its start. */
class BreadcrumbHandler(val core: BreadcrumbCore)

/** The crash log of this run: times are taken from [startTime]; [controller] writes them. */
class BreadcrumbCore(val controller: BreadcrumbController) {
    val startTime: Long = System.currentTimeMillis()
}

/** Writes the breadcrumbs on its own [worker] thread. */
class BreadcrumbController(val worker: ExecutorService = Executors.newSingleThreadExecutor())

/** Writes one breadcrumb, [elapsed] ms after the log's start, into the crash log. */
class BreadcrumbTask(val controller: BreadcrumbController, val elapsed: Long, val message: String) : Runnable {
    override fun run() {
        FirebaseCrashlytics.getInstance().log(message)
    }
}

/** Writes a code of UPC-A, format 15 (the formats numbered from 1 as zxing's BarcodeFormat). */
interface UpcWriter {
    fun encodeUpcA(barcode: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix?
}

/** zxing's writer of a one-dimensional code of the given format (numbered from 1). */
class CodeWriter(val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun encode(contents: String, format: Int, hints: EnumMap<*, *>?): BitMatrix =
        MultiFormatWriter().encode(contents, BarcodeFormat.values()[format - 1], 0, 0, hints as Map<EncodeHintType, *>?)
}

/** Gson's adapter of one type. */
typealias JsonValueAdapter = TypeAdapter<*>

/** Gson's reader in lenient or strict mode. */
@Suppress("DEPRECATION")
var JsonReader.lenient: Boolean
    get() = isLenient
    set(value) {
        isLenient = value
    }

/** Gson's constructor of an instance for a type. */
interface InstanceConstructor : com.google.gson.internal.ObjectConstructor<Any>

/** An action on a row of the interests list. */
interface StateItemCallback {
    fun onItemAction(category: DiffItem, position: Int)
}

/** The name ClickHandler3's rows call the row action by. */
fun MultiTypeHandler.onStateChanged(item: DiffItem, position: Int) = onItemAction(item, position)

/** Told that an ad has loaded. */
interface AdLoadedCallback {
    fun onAdLoaded()
}

/** A summary row's follow toggle and source click. */
interface SelectionToggleListener {
    fun toggleSelection(category: DiffItem, pos: Int, status: Boolean)
    fun onSourceClicked(category: DiffItem, position: Int)
}

/** Marks the views of an ad's container on and off screen. */
interface VisibilityChangeListener {
    fun updateViewsVisibility(iterable: ArrayList<*>, arrayList: ArrayList<*>)
}

/** A view whose impression is tracked: it is told when the tracker sees the view on screen. */
interface TrackedView {
    fun onShown() {
    }
}

/** Whether a tracked view is on screen, for the [target] it was marked for. */
class ViewState(val target: TrackedView) {
    var visible = false
}

/**
 * The impression tracker of an ad's views: [viewTargets] what each view tracks, [viewStates] whether
 * it was last seen on screen. [visibilityTracker] checks the views on screen and hands the result to
 * the handler of this tracker's [kind] (MultiTypeHandler), which marks [viewStates] and schedules
 * [pollingTask]: that tells the target of each view seen on screen that it shows.
 */
class AdChoicesView2(context: Context, val kind: Int) {
    val viewTargets = WeakHashMap<View, TrackedView>()
    val viewStates = WeakHashMap<View, ViewState>()
    var checkScheduled = false

    val visibilityTracker = RetryQueue(EventLogDatabase(4), MultiTypeHandler(this, kind))

    val pollingTask = ShownViewsTask(this)

    /** The tracker's names as AdViewWrapper uses them. */
    val trackedViews: WeakHashMap<View, TrackedView>
        get() = viewTargets

    val pollingViews: WeakHashMap<View, ViewState>
        get() = viewStates

    fun untrackView(view: View) = removeView(view)

    /** Tracks [view] for [target], which is told when at least half of the view shows. */
    fun trackVisibility(view: View, target: TrackedView) {
        if (viewTargets[view] === target) return
        removeView(view)
        viewTargets[view] = target
        visibilityTracker.trackView(view, 50)
    }

    fun removeView(view: View) {
        viewTargets.remove(view)
        viewStates.remove(view)
        visibilityTracker.viewStates.remove(view)
    }

    fun scheduleVisibilityCheck() {
        if (checkScheduled) return
        checkScheduled = true
        pollingTask.handler.post(pollingTask)
    }
}

/** Tells the target of each view that [tracker] saw on screen that it shows (AttachedViewListener). */
class ShownViewsTask(private val tracker: AdChoicesView2) : Runnable {
    val handler = Handler(Looper.getMainLooper())

    override fun run() {
        tracker.checkScheduled = false
        for (state in tracker.viewStates.values.toList()) {
            if (state.visible) state.target.onShown()
        }
    }
}

/** Shows and hides the soft keyboard of [view]'s window (the insets controller on API 30+). */
class InsetsKeyboardController(var view: View)

/** Hides the soft keyboard of [view]'s window through the input method manager (below API 30). */
class BehaviorHandler(val view: View) {
    fun handle() {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** An interest of the interests list and whether the user may change it. */
class InterestItemData(val category: InterestCategory, val enabled: Boolean)

/** One row of the interests list. */
data class InterestItemState(val data: InterestItemData) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is InterestItemState && newItem.data.category.entity.id == data.category.entity.id
    override fun areContentsTheSame(newItem: DiffItem) = newItem == this
}

/** The interests screen's view model. */
val InterestsManagerActivity.viewModelDelegate: Lazy<ViewModel>
    get() = lazyOf(ViewModelProvider(this)[InterestsViewModel::class.java])

/** Picks or drops the interest [data] in [viewModel]'s list. */
fun InterestUpdateTask(data: InterestItemData, viewModel: InterestsViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.onCategorySelected(data.category, !data.category.isSelected)
}

/** The summary screen's view model. */
fun SummaryActivity.getViewModel(): NewsOverviewViewModel = viewModel

/** The news of a row of the summary's list. */
val NewsItemUiState.news: info.garlalix.news.model.News
    get() = data

/** Follows ([follow] true) or unfollows the source of the summary's news; the row shows the result. */
fun ToggleSummaryTask(viewModel: NewsOverviewViewModel, follow: Boolean, completion: Any?): suspend CoroutineScope.() -> Unit = {
    val row = viewModel.contentState.value
    val done = AppContainer2.categoryRepository.setChannelFollow(viewModel.news.sourceId, follow)
    viewModel.contentState.value = row.copy(selected = if (done) follow else !follow)
}

/** Opens the page of the source [sourceId] (from the summary's row at [position]). */
fun SourceClickTask(sourceId: Long, context: Context, position: Int, completion: Any?): suspend CoroutineScope.() -> Unit = {
    val source = AppContainer2.categoryRepository.getSource(sourceId)
    if (source != null) showChannel(context, source, "summary")
}

/** The app's logger. */
val Logger.instance: TreeLogger
    get() = global

/** The root of a submenu's menus. */
fun MenuBuilder.getRoot(): MenuBuilder = rootMenu

@Suppress("UNCHECKED_CAST")
private fun <T> Any.fieldOf(owner: Class<*>, name: String): T =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/** The toolbar's menu view. */
val Toolbar.b: ActionMenuView
    get() = fieldOf(Toolbar::class.java, "mMenuView")

/** The toolbar's menu host (its menu providers). */
val Toolbar.I: MenuHostHelper
    get() = fieldOf(Toolbar::class.java, "mMenuHostHelper")

/** The toolbar's own item click listener. */
val Toolbar.K: Toolbar.OnMenuItemClickListener?
    get() = fieldOf(Toolbar::class.java, "mOnMenuItemClickListener")

/** The callback the toolbar hands its menu's changes on to. */
val Toolbar.Q: MenuBuilder.Callback?
    get() = fieldOf(Toolbar::class.java, "mMenuBuilderCallback")

/** The menu view while it has a presenter (its overflow menu), else null. */
val ActionMenuView.v: ActionMenuView?
    get() = if (fieldOf<Any?>(ActionMenuView::class.java, "mPresenter") != null) this else null

/** The callback the menu view hands its menu's changes on to. */
val ActionMenuView.x_3: MenuBuilder.Callback?
    get() = fieldOf(ActionMenuView::class.java, "mMenuBuilderCallback")

/** The menu view's item click listener. */
val ActionMenuView.C: ActionMenuView.OnMenuItemClickListener?
    get() = fieldOf(ActionMenuView::class.java, "mOnMenuItemClickListener")

/** Whether the menu view's overflow menu shows. */
fun ActionMenuView.m(): Boolean = isOverflowMenuShowing

/** The menu host's providers. */
val MenuHostHelper.menuProviders: List<MenuProvider>
    get() = fieldOf(MenuHostHelper::class.java, "mMenuProviders")

/** The side sheet's parent width. */
val SideSheetBehavior<*>.m: Int
    get() = fieldOf(SideSheetBehavior::class.java, "parentWidth")

/** The side sheet's width. */
val SideSheetBehavior<*>.l: Int
    get() = fieldOf(SideSheetBehavior::class.java, "childWidth")

/** An AppCompat window delegate's panels (its options menu and others). */
class WindowDelegate(val delegate: AppCompatDelegate) {
    private val type: Class<*> = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl")

    val panels: Array<PanelState?>?
        get() = delegate.fieldOf<Array<Any?>?>(type, "mPanels")?.map { it?.let(::PanelState) }?.toTypedArray()

    val hasActionBar: Boolean
        get() = delegate.fieldOf(type, "mHasActionBar")

    val destroyed: Boolean
        get() = delegate.fieldOf(type, "mDestroyed")

    val window: Window
        get() = delegate.fieldOf(type, "mWindow")

    fun callOnPanelClosed(featureId: Int, panel: PanelState, menu: Menu) {
        type.getDeclaredMethod("callOnPanelClosed", Int::class.javaPrimitiveType, panel.state.javaClass, Menu::class.java)
            .apply { isAccessible = true }.invoke(delegate, featureId, panel.state, menu)
    }

    fun closePanel(panel: PanelState, doCallback: Boolean) {
        type.getDeclaredMethod("closePanel", panel.state.javaClass, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(delegate, panel.state, doCallback)
    }
}

/** One panel of a window delegate: its feature id and menu. */
class PanelState(val state: Any) {
    val featureId: Int
        get() = state.fieldOf(state.javaClass, "featureId")

    val menu: MenuBuilder?
        get() = state.fieldOf(state.javaClass, "menu")
}

/** What a row does by default on a follow toggle or a source click: nothing. */
object RowDefaults {
    fun handleToggle(item: DiffItem) {}
    fun handleSourceClick(item: DiffItem) {}
}
