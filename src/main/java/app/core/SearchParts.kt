package app.core

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import com.elteren.news.radar.ui.widget.FlowTextViewGroup
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/*
 * The search screen (SearchAndHotNewsActivity) and today's hot news (TodayHotNewsActivity): their
 * bindings, view models, pages, list rows and actions.
 */

/** The search screen's binding: its root and the toolbar's binding (back button, search field). */
class SearchAndHotNewsHeadClickListener8(override val root: View, val first: Any, val kind: Int) : ViewBindingRoot {
    val holder: BindingHolder
        get() = first as BindingHolder
}

val BindingHolder.searchBox: SearchCleanableEditText
    get() = second as SearchCleanableEditText

val BindingHolder.primaryView: View
    get() = first as View

val BindingHolder.secondaryView: View
    get() = second as View

val BindingHolder.emptyStub: ViewStub
    get() = first as ViewStub

val BindingHolder.recyclerView: RecyclerView
    get() = (third ?: second) as RecyclerView

/** The search screen's input page (the search history) by its tag. */
object SearchPage {
    val INPUT: String = SearchHistoryFragment.TAG
}

/** A search field's owner (FocusChangeListener kind 0): the query shown and how to apply one. */
interface SearchHandler {
    fun currentQuery(): String
    fun updateSearch(query: String)
}

/** An edit field's owner (FocusChangeListener kind 1). */
interface EditTextHandler {
    var hasFocus: Boolean
    var cleared: Boolean
    fun refresh()
    fun setVisible(visible: Boolean)
}

fun getAnalytics(): Analytics2 = AppContainer2.analytics

fun AppContainer2.eventLogger(): Analytics2 = analytics

fun AppSettings.languageCode(): String = languageCode

/** The news database, where the repository keeps the search keywords. */
val NewsRepository2.database: NewsDatabase
    get() = NewsDatabase.getInstance(AppContainer2.getApplication())

/** The analytics called through the provider (AnalyticsProvider.get(), then ViewFinder.logEvent). */
object AnalyticsProvider {
    @JvmStatic
    fun get(): Analytics2 = AppContainer2.analytics
}


/**
 * AndroidUtils' helpers in the form the search screens call them (the Context or view first;
 * AndroidUtils holds them as extensions); the screens import this object under its name.
 */
object AndroidUtilsCalls {
    /** Hides the soft keyboard. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) = with(AndroidUtils) { context.hideKeyboard(view) }

    /** A green background with round ends. */
    @JvmStatic
    fun setGreenBackground(view: View) = view.setGreenBackground()

    /** The flow, collected only while the lifecycle is at least STARTED. */
    @JvmStatic
    fun <T> flowWhenStarted(flow: Flow<T>, lifecycle: Lifecycle): Flow<T> = with(AndroidUtils) { flow.flowWhenStarted(lifecycle) }

    /** AndroidUtils' divider of [height] px in [color]; in the compiled form bit n of [mask] leaves parameter n at its default. */
    @JvmStatic
    fun addDividerDecoration(
        recyclerView: RecyclerView,
        color: Int = UtilsR.color.black_10,
        padTop: Int = 0,
        padBottom: Int = 0,
        height: Int = 1,
        orientation: Int = LinearLayout.VERTICAL,
        mask: Int = 0,
    ) = with(AndroidUtils) {
        recyclerView.addDividerDecoration(
            if (mask and 1 != 0) UtilsR.color.black_10 else color,
            if (mask and 2 != 0) 0 else padTop,
            if (mask and 4 != 0) 0 else padBottom,
            if (mask and 8 != 0) 1 else height,
            if (mask and 16 != 0) LinearLayout.VERTICAL else orientation,
        )
    }
}

object NetUtils {
    @JvmStatic
    fun isOnline(): Boolean = com.renrafen.lib.net.NetUtil.isNetAvailable(AppContainer2.getApplication())
}

/** androidx's createViewModelLazy with the producers as the fragment's lambdas give them. */
object NewsEntityMapper {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: kotlin.reflect.KClass<*>,
        storeProducer: () -> Any?,
        extrasProducer: () -> Any?,
        factoryProducer: () -> Any?,
    ): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider.create(
            storeProducer() as androidx.lifecycle.ViewModelStore,
            factoryProducer() as ViewModelProvider.Factory,
            extrasProducer() as androidx.lifecycle.viewmodel.CreationExtras,
        )[viewModelClass as kotlin.reflect.KClass<VM>]
    }
}

typealias ImageTransformations = ViewLookup

/**
 * The search screen's view model: the stored keywords ([state], newest first), the keyword of
 * the results page ([uiState]) and the refresh signal of its pages.
 */
class SearchViewModel : ViewModel() {
    val state = MutableStateFlow<List<String>>(emptyList())

    val history: MutableStateFlow<List<String>>
        get() = state

    val uiState = MutableStateFlow<String?>(null)

    /** The last history removal's job; the next removal waits for it (ActionSupplier kind 28). */
    var clearJob: Job? = null

    val refreshTrigger = MutableSharedFlow<Any?>(replay = 1)

    /** Asks the pages to refresh (as SearchHotNewsCollector does). */
    suspend fun collectSearchHotNews() {
        refreshTrigger.emit(null)
    }

    /** Reloads the stored keywords on each refresh signal. */
    suspend fun watchHotNews(): Nothing = refreshTrigger.collect { SearchHistoryLoader(this).load() }
}

typealias SearchHistoryViewModel = SearchViewModel
typealias NewsSearchViewModel = SearchViewModel
typealias SearchHotNewsViewModel = SearchViewModel

/** Rows of news from the server's list, shown in [from]. */
fun toUiState(from: String, items: List<NetworkNews>): List<NewsItemUiState> =
    items.map { NewsItemUiState(it.toNews(), false, false, from) }

val NewsItemUiState.newsState: News
    get() = news

/** A page of a list that loaded; [hasMore] when the server may have more. */
class NetResult<T>(data: List<T>, val hasMore: Boolean) : ChoiceSet<T>(data)

/** The row of an empty result and the row that retries a failed load. */
object SearchEmptyRow
object SearchRetryRow

/**
 * The results page's list (NewsResultFragment2): the news of [keyword], a page of [pageSize] at a
 * time (loadSearch), as rows in [list]: the news, "no result" when there is none, a retry row
 * after a failure.
 */
class Handler2 : ViewModel() {
    var keyword = ""
    val query: String
        get() = keyword
    var page = 0
    val pageSize = 10
    var hasMore = true
    var job: Job? = null

    val state = MutableStateFlow<ChoiceSet<NewsItemUiState>>(ListDataModel(emptyList()))
    val list = MutableStateFlow<List<Any>?>(null)
    val empty = MutableStateFlow<Any?>(null)

    init {
        viewModelScope.launch {
            state.collect { value ->
                list.value = when {
                    value is ListDataModel<*> -> null
                    value is DataListWrapper<*> -> value.items + SearchRetryRow
                    value.items.isEmpty() -> listOf(SearchEmptyRow)
                    else -> value.items
                }
            }
        }
    }

    /** Loads the keyword's first page again. */
    fun refresh() {
        if (keyword.isEmpty()) return
        page = 0
        hasMore = true
        val previous = job
        job = viewModelScope.launch { loadSearch(previous, false) }
    }
}

fun SearchKeywordCoroutine(viewModel: Handler2, keyword: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.refresh()
}

/**
 * The hot news' view model (today's hot news, and the search screen's hot news page as
 * Supplier2): the most read news, loaded by [loadNews] into [flow], shown in [source].
 */
class TodayHotNewsViewModel : ViewModel() {
    var source = "hot"
    var from: String
        get() = source
        set(value) {
            source = value
        }
    var job: Job? = null
    var loadJob: Job?
        get() = job
        set(value) {
            job = value
        }
    val hotNewsEvent = MutableStateFlow(false)
    val uiState: MutableStateFlow<Boolean>
        get() = hotNewsEvent
    val flow = MutableStateFlow<List<Any>>(emptyList())

    suspend fun loadNews() {
        AppContainer2.repository.loadSnapshot(20).onSuccess { flow.value = toUiState(source, it) }
    }
}

typealias Supplier2 = TodayHotNewsViewModel

fun HotNewsLoadTask(previousJob: Job?, model: TodayHotNewsViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    previousJob?.cancelAndJoin()
    model.loadNews()
}

/** Sets a view model's flag (the hot news' load event). */
object ViewModelUtils {
    @JvmStatic
    fun dispatch(viewModel: ViewModel, state: MutableStateFlow<Boolean>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    fun loadState(viewModel: ViewModel, state: MutableStateFlow<Boolean>, value: Boolean) = dispatch(viewModel, state, value)
}

typealias ea0 = ViewModelUtils

/** The search screen's pages after a search: the news found. */
class TabsFragment : VisibilityAwareFragment(R.layout.fragment_search_result) {
    companion object {
        val TAG: String = TabsFragment::class.java.simpleName
        val RESULT: String = TAG
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction().add(R.id.container, NewsResultFragment2()).commit()
        }
    }
}

/**
 * The search field's text watcher (kind 3): an emptied field goes back to the input page. Kind 2 is
 * the report dialog's field (its binding, LayoutBinding2 kind 7): the submit button is enabled
 * while the field holds text.
 */
class TextWatcherListener(val target: Any, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind == 2) {
            ((target as LayoutBinding2).second as android.view.View).isEnabled = !s.isNullOrEmpty()
        }
        if (kind == 3 && s.isNullOrEmpty()) {
            (target as SearchAndHotNewsActivity).showFragment(SearchPage.INPUT)
        }
    }
}

/** Searches the field's text (the keyboard's search action). */
fun SearchSubmitBlock(activity: SearchAndHotNewsActivity, view: TextView, completion: Any?): suspend CoroutineScope.() -> Unit = {
    submitSearch(activity, view.text.toString())
}

/** The keyword goes to the results page and, through StateCollector kind 16, to the history. */
suspend fun submitSearch(activity: SearchAndHotNewsActivity, text: String) {
    activity.viewModel.uiState.value = text
    StateCollector(activity, 16).emit(text)
}

fun HistoryLoadBlock(viewModel: SearchViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    SearchHistoryLoader(viewModel).load()
}

/** Shows the stored keywords of the screen's view model as the history page's chips. */
fun HistoryObserveBlock(fragment: SearchHistoryFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    ViewModelProvider(fragment.requireActivity())[SearchViewModel::class.java].state
        .collect(StateCollector(fragment, 17))
}

/** The history page's clicks: kind 0 the delete button clears the history, kind 1 a chip searches its text. */
class HistoryClickListener(val fragment: SearchHistoryFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity() as SearchAndHotNewsActivity
        if (kind == 0) {
            activity.viewModel.state.value = emptyList()
            AppContainer2.appScope.launch { AppContainer2.newsRepository().database.searchHistoryDao().clear() }
        } else {
            activity.lifecycleScope.launch { submitSearch(activity, (view as TextView).text.toString()) }
        }
    }
}

/** A list of rows from the row kinds of [delegatesManager] (the app's delegate adapters). */
open class NewsListAdapter(val kind: Int = 0) : RecyclerView.Adapter<DelegateHolder<*>>() {
    val delegatesManager = DelegatesManager()

    var items: List<Any?> = emptyList()
        private set

    fun setItems(list: List<Any?>) {
        items = list
        notifyDataSetChanged()
    }

    fun submitList(list: List<Any?>) = setItems(list)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        delegatesManager.delegates.entries.first { it.value.isFor(items[position], items, position) }.key

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateHolder<*> =
        create(delegatesManager.delegates.getValue(viewType), parent)

    private fun <B> create(delegate: ItemDelegate<B>, parent: ViewGroup): DelegateHolder<B> {
        val binding = delegate.inflate(LayoutInflater.from(parent.context), parent)
        val holder = DelegateHolder(binding, delegate.rootOf(binding)) { }
        delegate.setUp(holder)
        return holder
    }

    override fun onBindViewHolder(holder: DelegateHolder<*>, position: Int) {
        holder.bindItem(items[position])
    }
}

typealias DelegateAdapter = NewsListAdapter

/** Today's hot news: its rows (item_today_hot_news), the rank and the news, opening its summary. */
class HotNewsAdapter : NewsListAdapter(1) {
    init {
        delegatesManager.addDelegate(0, false, ItemDelegate<TodayHotNewsBinding>(
            { inflater, parent -> TodayHotNewsBinding.inflate(inflater, parent) },
            { item, _, _ -> item is NewsItemUiState },
            { holder ->
                holder.bind {
                    val row = it.item as NewsItemUiState
                    val binding = it.binding
                    binding.todayNewsItemsTitle.text = row.news.title
                    binding.todayNewsSourceTv.text = row.news.sourceName
                    binding.todayNewsTimeTv.text = android.text.format.DateUtils.getRelativeTimeSpanString(row.news.publishedTime * 1000)
                    binding.ivVideoFlag.visibility = if (row.news.isVideo) View.VISIBLE else View.GONE
                    binding.rootView.setOnClickListener { view -> openHotNews(view, row) }
                }
            },
            { it.rootView }
        ))
    }
}

private fun openHotNews(view: View, row: NewsItemUiState) {
    AppContainer2.analytics.trackEvent("news_click", "from" to row.from)
    openSummary(view.context, row.news, row.from)
}

/** A row kind of the app's delegate lists from its parts (adapterDelegateViewBinding's order). */
fun BindingAdapterDelegate(
    inflate: (LayoutInflater, ViewGroup) -> View,
    isFor: (Any?, List<Any?>, Int) -> Boolean,
    setUp: (DelegateHolder<View>) -> Any?,
    rootOf: (View) -> View,
): ItemDelegate<View> = ItemDelegate(inflate, isFor, setUp, rootOf)

/** Inflates a row's layout by kind: 8 and 20 the hot news page's rows. */
class BindingInflater(val kind: Int) : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View = when (kind) {
        8, 20 -> inflater.inflate(R.layout.item_hot_news_list, parent, false)
        else -> throw IllegalArgumentException("no row layout of kind $kind")
    }
}

/** Which items a row kind shows: 6 the hot news that are no video, 19 the video ones. */
class ItemMatcher(val group: Int, val kind: Int) : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean = when (kind) {
        6 -> item is NewsItemUiState && !item.news.isVideo
        19 -> item is NewsItemUiState && item.news.isVideo
        else -> false
    }
}

/** Sets up a row by kind: 12 and 21 a hot news row (its rank, title and source; a click opens it). */
class DelegateInitializer(val kind: Int) : (DelegateHolder<View>) -> Any? {
    override fun invoke(holder: DelegateHolder<View>): Any? {
        if (kind != 12 && kind != 21) throw IllegalArgumentException("no row set-up of kind $kind")
        holder.bind {
            val row = it.item as NewsItemUiState
            val view = it.binding
            view.findViewById<TextView>(R.id.hot_news_item_top_index).text = (it.bindingAdapterPosition + 1).toString()
            view.findViewById<TextView>(R.id.hot_news_items_title).text = row.news.title
            view.findViewById<TextView>(R.id.hot_news_item_source_tv).text = row.news.sourceName
            view.setOnClickListener { v -> openHotNews(v, row) }
        }
        return Unit
    }
}

object LayoutInflaters {
    val newsItem: (View) -> View = { it }
    val extraItem: (View) -> View = { it }
}

/** The row of an item that is no news: an empty view. */
object CommonDelegates {
    fun defaultDelegate(): ItemDelegate<View> =
        ItemDelegate({ _, parent -> View(parent.context) }, { item, _, _ -> item !is NewsItemUiState }, { }, { it })
}

/** A news row (item_news): a click opens the summary, a long click calls [onLongClick]. */
fun Analytics.Companion.newsDelegate(onLongClick: (View, News) -> Unit, showBigPicture: Boolean): ItemDelegate<View> =
    ItemDelegate(
        { inflater, parent -> inflater.inflate(R.layout.item_news, parent, false) },
        { item, _, _ -> item is NewsItemUiState },
        { holder ->
            holder.bind {
                val row = it.item as NewsItemUiState
                val view = it.binding
                view.findViewById<TextView>(R.id.tvNewsTitle).text = row.news.title
                view.findViewById<TextView>(R.id.tvNewsSource).text = row.news.sourceName
                view.findViewById<TextView>(R.id.tvPublishTime).text =
                    android.text.format.DateUtils.getRelativeTimeSpanString(row.news.publishedTime * 1000)
                view.setOnClickListener { v -> openHotNews(v, row) }
                view.setOnLongClickListener { v ->
                    onLongClick(v, row.news)
                    true
                }
            }
        },
        { it }
    )

/** The news' menu on a long click: MoreActionPopup below the title (from "search"). */
@Suppress("UNUSED_PARAMETER")
fun showMenuOnLongClick(anchor: View, news: News, lifecycle: Lifecycle) = MiscUtils2.showNewsPopup(anchor, "search", news)

/** The retry row after a failed load: a click calls [onClick]. */
object UserListDelegates {
    fun showWord2(onClick: () -> Unit): ItemDelegate<View> = ItemDelegate(
        { inflater, parent -> inflater.inflate(R.layout.item_error, parent, false) },
        { item, _, _ -> item === SearchRetryRow },
        { holder -> holder.itemView.setOnClickListener { onClick() } },
        { it }
    )
}

/** The "no result" row (layout_search_result_empty). */
fun CloudConfigStore.emptyDelegate(): ItemDelegate<View> = ItemDelegate(
    { inflater, parent -> inflater.inflate(R.layout.layout_search_result_empty, parent, false) },
    { item, _, _ -> item === SearchEmptyRow },
    { },
    { it }
)

/** The binding of the results page's empty view (layout_search_result_empty). */
class SearchResultEmptyBinding(override val root: View) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun bind(view: View): SearchResultEmptyBinding = SearchResultEmptyBinding(view)
    }
}

/** Hides the keyboard while the list is dragged (kind 3). */
class NewsScrollListener(val callback: Any?, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AndroidUtilsCalls.hideKeyboard(recyclerView.context, recyclerView)
        }
    }
}

/**
 * The scroll events ScrollStateListener reports, in the order SummaryCallback's `when (ordinal)`
 * reads them (1 scrolled, 2 bottom reached, 3 drag started).
 */
enum class ScrollEvent { IDLE, SCROLLED, BOTTOM, START }

fun LinearLayoutManager.Q0(): Int = findFirstVisibleItemPosition()

fun LinearLayoutManager.R0(): Int = findLastVisibleItemPosition()

fun LinearLayoutManager.D(): Int = itemCount

/** Opens today's hot news. */
fun openTodayHotNews(context: Context) {
    context.startActivity(Intent(context, TodayHotNewsActivity::class.java))
}
