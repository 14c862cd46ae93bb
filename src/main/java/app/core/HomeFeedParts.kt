package app.core

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.load
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.CompatRecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.renrafen.lib.net.NetUtil
import info.garlalix.news.model.News
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * A category's feed on the home tab (NewsFragment): its view model, the list and its rows.
 */

/** The feed channels the code names; ForYou is every category's news. */
enum class ChannelType {
    ForYou,
}

/** Whether the system lets the app notify, and whether the feed was told. */
data class NotifyState(val enabled: Boolean, val shown: Boolean)

/** Whether the network can be used now. */
class NetworkChecker {
    fun isAvailable(@Suppress("UNUSED_PARAMETER") force: Boolean): Boolean =
        NetUtil.isNetAvailable(AppContainer2.getApplication())
}

/**
 * The view model of a category's feed: the pages of the news of [category] (ForYou for all), from
 * the news client, in [flow]; FeedLoader loads each page into it.
 */
class FetchOwner(val category: String) : ViewModel() {
    companion object {
        /** The first ForYou page may still give its best news to the trending slot. */
        @JvmField
        var trendingPending = true

        const val PAGE_SIZE = 10
    }

    val flow = MutableStateFlow<FeedState>(ListDataModel(emptyList()))

    /** The next page to load (0 first). */
    var page = 0
    var hasLoaded = false
    var lastLoadTime = 0L
    var trendingNews: News? = null
    var pendingRefresh = false

    /** A page's rows are on their way to the list (TaskRunnable4 kind 7 clears it once they are laid out). */
    var loading = false

    var notificationEnabled = true
    val notifyState = MutableStateFlow(NotifyState(true, false))
    val networkChecker = NetworkChecker()

    /** Where the rows are shown, for the screens they open. */
    val source: String
        get() = category

    private var fetched: Result<List<News>> = Result.success(emptyList())
    private var lastPageFull = true
    private var job: Job? = null

    /**
     * Loads a page (page 0 for a refresh) while the items shown stay under a loading state. The
     * first page is the list; a later one is added to the news shown.
     */
    suspend fun fetch(forceRefresh: Boolean) {
        if (forceRefresh) page = 0
        val shown = flow.value.items.map { it.news }
        flow.value = LocationBatch(flow.value.items, forceRefresh)
        val result = AppContainer2.repository.loadNewsPage(category, page, PAGE_SIZE).map { list -> list.map { it.toNews() } }
        result.onSuccess { lastPageFull = it.size >= PAGE_SIZE }
        fetched = if (page == 0) result else result.map { (shown + it).distinctBy { news -> news.id } }
        lastLoadTime = SystemClock.elapsedRealtime()
    }

    /** The result of the last fetch. */
    fun markInitialLoad(): Result<List<News>> = fetched

    fun pageName(): String = "home_" + category.lowercase()

    /** Loads the news anew from the first page (pull to refresh). */
    fun refresh() = reload(true)

    fun reload(forceRefresh: Boolean) {
        val previous = job
        job = viewModelScope.launchTask { FeedLoader(previous, this@FetchOwner, forceRefresh).load() }
    }

    /** The next page, when no load runs and the last page was full. */
    fun loadMore() {
        val state = flow.value
        if (job?.isActive == true || state is LocationBatch<*> || !hasLoaded || !lastPageFull || !state.isEnabled(true)) return
        reload(false)
    }

    /** The first page loads the first time the feed shows. */
    fun onShown() {
        if (!hasLoaded && job?.isActive != true) reload(false)
    }

    fun onVisibilityChanged(@Suppress("UNUSED_PARAMETER") shown: Boolean) {
    }

    fun onResume() {
    }
}

/** NewsFragment's name for its view model. */
typealias NewsEntityMapperHolder = FetchOwner

/** Makes the feed's view model of a category (ForYou when none). */
class NewsViewModelFactory(val category: String?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FetchOwner(category ?: ChannelType.ForYou.name) as T
}

/** Runs the feed's list: the rows of the view model's state, the spinner, the next page at the end. */
class NativeViewBinder {
    lateinit var fragment: NewsFragment
    lateinit var model: FetchOwner
    var category: String? = null
    lateinit var binding: NewsListBinding
    lateinit var adapterLazy: Lazy<FeedListAdapter>

    /** Told the number of rows of each page that arrives. */
    var onStreamReceiced: (Int) -> Unit = {}
    var onRefreshRemovedNews: (Int) -> Unit = {}

    /** Told once a loaded page's rows are laid out (TaskRunnable4 kind 7). */
    var callback: (() -> Any?)? = null

    val adapter: FeedListAdapter
        get() = adapterLazy.value

    fun hasPendingRefresh(): Boolean = model.pendingRefresh

    /** Loads the next page once the last rows show. */
    fun onListScrolled() {
        val manager = binding.recyclerView.layoutManager as LinearLayoutManager
        if (manager.findLastVisibleItemPosition() >= adapter.itemCount - 2) {
            model.loadMore()
        }
    }

    suspend fun collectNews() {
        model.flow.collect { state ->
            adapter.submit(state)
            if (state is FlaggedList<*>) onStreamReceiced(state.items.size)
        }
    }

    /** The pull-to-refresh spinner turns while a refresh loads. */
    suspend fun collectLoadState() {
        model.flow.collect { state ->
            binding.swipeRefreshLayout.isRefreshing = state is LocationBatch<*> && state.enabled
        }
    }
}

/** The feed's rows: its news, then a loading row while the next page loads. */
class FeedListAdapter(val helper: NativeViewBinder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var rows: List<NewsItemUiState> = emptyList()
    var loadingMore = false

    fun submit(state: FeedState) {
        rows = state.items
        loadingMore = state is LocationBatch<*> && state.withTrailing && state.items.isNotEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size + if (loadingMore) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < rows.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_news else R.layout.item_loading_footer
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= rows.size) return
        val row = rows[position]
        val news = row.news
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvNewsTitle).text = news.title
        view.findViewById<TextView>(R.id.tvNewsSource).text = news.sourceName
        view.findViewById<TextView>(R.id.tvPublishTime).text =
            android.text.format.DateUtils.getRelativeTimeSpanString(news.publishedTime * 1000)
        val image = view.findViewById<ImageView>(R.id.ivNewsImg)
        image.visibility = if (news.smallImageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        image.load(news.smallImageUrl)
        view.setOnClickListener {
            AppContainer2.analytics.trackEvent("news_click", "from" to row.from, "is_video" to if (news.isVideo) "yes" else "no")
            openSummary(view.context, news, row.from)
        }
    }
}

/**
 * Opens a news' summary through SharedFactory.startSummaryActivity: the news is marked viewed (kept
 * in the reading history), then sent in the Bundle "extra_news", with "from" and "value".
 */
fun openSummary(context: Context, news: News, from: String) = SharedFactory.startSummaryActivity(context, news, from, 0)

/** Space below each row of the feed. */
class NewsItemDecoration(val helper: NativeViewBinder, context: Context) : RecyclerView.ItemDecoration() {
    private val space = (context.resources.displayMetrics.density * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}

/** Calls [onScroll] on each scroll of the list ([kind] 1: the feed's). */
class ScrollCallbackListener(val onScroll: () -> Unit, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScroll()
    }
}

/** What the feed reports of the rows on screen; nothing in the tree says more. */
@Suppress("UNUSED_PARAMETER")
fun CompatRecyclerView.reportVisibleItems(adapter: RecyclerView.Adapter<*>) {
}

/**
 * The feed's binding (fragment_news): the refresh layout holds the list and the scroll-to-top
 * button. NewsFragment names it LayoutBinding2, the merged binding whose form (refresh layout,
 * button, list, refresh layout) it is; that class builds with the weather screens.
 */
class NewsListBinding(
    val newsContainer: SwipeRefreshLayout,
    val fbScrollTop: FloatingActionButton,
    val recyclerView: CompatRecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout
) {
    val root: View
        get() = newsContainer
}

/**
 * Something the feed may show over its list (a popup, a banner, a prompt...): ChannelFeedController
 * asks whether it can show, has it load ([isReady], [callback] hears whether it loaded) and shows
 * it; NewsFragment shows and dismisses the pending ones. The items the feed builds (DhItem ...)
 * are not in the tree beyond their names: none is ever pending or showing.
 */
abstract class AbstractShowController(val bean: ShowBean) {
    var callback: ((Boolean) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    open fun canShow(): Boolean = false

    /** Starts loading; true while it loads. */
    open fun isReady(): Boolean = false

    open fun show(activity: FragmentActivity) {
    }

    open fun isPending(): Boolean = false

    open fun isShowing(): Boolean = isVisible()

    /** Whether the item's own view (dialog, prompt) is up; isShowing reads it. */
    open fun isVisible(): Boolean = false

    open fun show(): Boolean = onShow()

    /** Shows the item; true when it went up. show() runs it. */
    open fun onShow(): Boolean = false

    open fun dismiss() {
        onDismiss?.invoke()
    }
}

class DhItem(bean: ShowBean) : AbstractShowController(bean)
class TechItem(bean: ShowBean) : AbstractShowController(bean)
class ResumeShowItem(bean: ShowBean) : AbstractShowController(bean)
class PromptShowItem(bean: ShowBean) : AbstractShowController(bean)
class BannerShowItem(bean: ShowBean) : AbstractShowController(bean)
class NoticeShowItem(bean: ShowBean) : AbstractShowController(bean)
class PopupShowItem(bean: ShowBean) : AbstractShowController(bean)

abstract class DialogWrapper(bean: ShowBean) : AbstractShowController(bean) {
    /** What waits for the item's load; cleared before its callback runs. */
    var pending: Any? = null
}

abstract class BlockedRequest(bean: ShowBean) : AbstractShowController(bean) {
    /** What waits for the item's load; cleared before its callback runs. */
    var pending: Any? = null
}

/** Ties a page's ads to its lifecycle; the ad SDK's part, with nothing to tie here. */
object AdLifecycleRegistry {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun register(owner: androidx.lifecycle.LifecycleOwner, activity: FragmentActivity, page: String) {
    }
}

/** The app's logger under the feed's name. */
object HostedLog {
    @JvmStatic
    fun i(message: String?) = LoggerHolder.logger.i(message)
}

/** The Application under the feed's name. */
object AppHolder {
    @JvmStatic
    fun getApplication(): android.app.Application = AppContainer2.getApplication()
}

/** An app event of a page: [action] as its "action" parameter. */
fun Analytics.Companion.logEvent(event: String, action: String) =
    AppContainer2.analytics.trackEvent(event, "action" to action)
