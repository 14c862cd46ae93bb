package app.core

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import com.elteren.news.radar.R
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.launch

/*
 * What UiActionHandler's and ClickHandler3's kinds read, under the names they use, joined to the
 * classes of the tree that do that work.
 */

/** The activity the notification prompt was opened over (UiActionHandler kind 2). */
val NotificationAccessView.activity: Activity
    get() = context as Activity

/** The second notification prompt of UiActionHandler kind 3 is the same prompt. */
typealias NotificationAccessView2 = NotificationAccessView

val NotificationAccessView.hostActivity: Activity
    get() = activity

/** Whether the prompt shows for the first time, as kind 3 reports it. */
val NotificationAccessView.isEmptyCode: Boolean
    get() = isFirst

/** A notification permission answer as the events report it: true, false, never. */
fun AndroidUtils.Companion.describeAllowState(result: PermissionResult): String =
    PermissionResults.describeAllowState(result)

/** AndroidUtils' default ripple, in the argument order the binders call it. */
fun AndroidUtils.Companion.createRippleDrawableDefault(
    context: Context, color: Int, radius: Float, rippleColor: Int, mask: Int
): RippleDrawable = ViewDrawables.createRippleDrawableDefault(context, color, radius, rippleColor, mask)

/** A channel's page reloads its news (UiActionHandler kind 6). */
fun SourceViewModel.onStateChanged(refresh: Boolean) = refresh(refresh)

/** The my-location row's tappable part. */
val LocationItemBinding.clickContainer
    get() = container

/** The list's scroll events, under the name the paging kinds read. */
typealias ScrollEdge = ScrollEvent

/** A back press, as the following page's back action (kind 11) is handed it. */
typealias BackCallback = OnBackPressedCallback

/** The resources' dimensions, under the name the binders read them. */
typealias TypedUtils = DimenUtils

/** A channel row's source, as the follow click (ClickHandler3 kind 1) reads it. */
val PostItem.data: NewsSource
    get() = source

/**
 * A channel row's follow toggle (ClickHandler3 kind 1): the rows' host takes it as a follow click
 * when it is the rows' click handler.
 */
fun AppTasks.onStateChangedFlag(item: DiffItem, position: Int, follow: Boolean) {
    (this as? ClickHandler)?.onFollowClick(item, position, follow)
}

/** An explore channel row's state (1: the selected one), as the channel click (kind 4) reads it. */
val LinkItem.type: Int
    get() = state

/** The log viewer's file row, as the log click (kind 8) reads it. */
typealias LogcatViewHolder = FileViewHolder

val FileViewHolder.itemUiState: FileItemState?
    get() = item

/** The about page's copy of a text (ClickHandler3 kind 0): to the clipboard, with a toast. */
object ContextUtils {
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
    }
}

/** The debug page's hot-start ad interval (ClickHandler3 kind 19), stored where the page reads it. */
var AppSettings.testNumber: Int
    get() = hotOpenAdInterval
    set(value) {
        hotOpenAdInterval = value
    }

/** The weather forecast push (UiActionHandler kind 10 builds its click intent), as the channel list has it. */
typealias ForecastPushChannel = WeatherAlertPushTask

/** The drawables the row binders set, which the app's resources all hold. */
object RowDrawables {
    fun getDrawable(context: Context, resId: Int): android.graphics.drawable.Drawable =
        androidx.core.content.ContextCompat.getDrawable(context, resId)!!
}

/** A page's list state of any item type, as the paging kinds (17, 19, 22) cast it. */
typealias AnyChoiceSet = ChoiceSet<*>

/** The results page's keyword, from the empty page's search row (ClickHandler3 kind 10). */
fun SearchViewModel.submit(query: String) {
    uiState.value = query
}

/** The search results' list view model, as the paging kind 22 reads it. */
typealias NewsResultViewModel = Handler2

val NewsResultFragment2.newsViewModel: Handler2
    get() = listViewModel

val Handler2.pageState
    get() = state

/** The keyword's next page, while one is there and no load runs. */
fun Handler2.loadMore(isLoadMore: Boolean) {
    if (!hasMore || job?.isActive == true || keyword.isEmpty()) return
    val previous = job
    job = viewModelScope.launch { loadSearch(previous, isLoadMore) }
}

/** A news feed's view model, told when its page shows or hides (UiActionHandler kind 25). */
typealias NewsFeedHost = FetchOwner

fun FetchOwner.onStateChanged(shown: Boolean) = onVisibilityChanged(shown)

/** What a list's index maps to (UiActionHandler kind 16 returns its answer). */
fun interface IndexResolver {
    fun resolve(index: Int): Any?
}

/** A region row picked (ClickHandler3 kind 14): the region the page goes on with. */
@Suppress("UNUSED_PARAMETER")
fun ItemAction.onItemAction(item: DiffItem, position: Int) = CloudConfigStore.handleClick(item)

/** A news report's text, sent as the news' feedback (ClickHandler3 kind 15). */
fun NewsPushHelper.submitFeedback(newsId: Long, sourceId: Long, type: String, feedback: String) =
    enqueueNewsFeedback(newsId, sourceId, type, feedback)

/** item_location_city: a found or stored city's row; the whole row takes the click. */
class ItemLocationCityBinding(override val root: android.widget.LinearLayout, val cityText: android.widget.TextView) :
    ViewBindingRoot {
    val clickContainer: android.view.View
        get() = root
}

/** The city row, as the location list's kind 13 reads it. */
typealias LocationChoiceBinding = ItemLocationCityBinding

/** Binds a location row's city: kind 1 a search result, 6 a stored city. */
class StateBinder(private val holder: AdapterScope, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payloads: Any?) {
        val location = if (kind == 1) (holder.item as VideoItem).location else (holder.item as CityItem).location
        val city = holder.itemView.findViewById<android.widget.TextView>(R.id.item_location_city_tv)
        city?.text = location.showName.ifEmpty { location.cityName }
    }
}

/** The feed's list back at its top (ClickHandler3 kind 13, the feed's scroll-to-top button). */
object RecyclerViewUtils {
    fun scrollToTop(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
    }
}

/** The feed's page, as kind 13 names where the click came from. */
val NativeViewBinder.host: NewsFragment
    get() = fragment

/** The feed's first shown row is [position]. */
fun NativeViewBinder.select(position: Int) {
    (binding.recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)
        ?.scrollToPositionWithOffset(position, 0)
}

/** The feed's category, as its events name where they came from. */
fun NewsFragment.fromName(): String = arguments?.getString("category_id") ?: ChannelType.ForYou.name

/** A first-news child row's source (its name) and the part that takes the row's own click. */
val FirstNewsChildBinding.sourceView: android.view.View
    get() = tvNewsSource

val FirstNewsChildBinding.actionView: android.view.View
    get() = root

val SecondNewsChildBinding.sourceView: android.view.View
    get() = tvNewsSource

val SecondNewsChildBinding.actionView: android.view.View
    get() = root

/** Sets a payload binder (AdapterDelegates' bind { payloads -> }): a full bind has no payloads. */
fun AdapterScope.bind(binder: NewsItemBinder2) = (this as DelegateHolder<*>).bind { binder(emptyList()) }

fun AdapterScope.bind(binder: NewsRankItemBinder) = (this as DelegateHolder<*>).bind { binder(emptyList<Any?>()) }

/** The explore list's channel click host (UiActionHandler kind 9 hands it to the channel rows). */
typealias SourceBinder = ChannelClickListener
