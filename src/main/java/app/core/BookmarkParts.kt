package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import com.google.android.material.divider.MaterialDividerItemDecoration
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/*
 * The bookmarks tab (BookmarkNewsFragment): the bookmarked news of the news database, opening one
 * and the edit mode that removes some.
 */

/** The bookmarks as rows; in edit mode each row can be picked. */
data class BookmarkChoices(val items: List<NewsItemUiState>)

/**
 * The bookmarks tab's view model: the news the user bookmarked (BookmarkDao, newest first) and
 * the edit mode, in which rows are picked and the picked ones removed.
 */
class ListViewModel : ViewModel() {
    var isEditing = false
        private set

    val choices = MutableStateFlow(BookmarkChoices(emptyList()))

    /** Each load that ends. */
    val uiState = MutableSharedFlow<BookmarkChoices>(extraBufferCapacity = 1)

    private var bookmarks: List<NewsBookmarkEntity> = emptyList()

    private fun dao() = NewsDatabase.getInstance(AppContainer2.getApplication()).bookmarkDao()

    fun load() {
        viewModelScope.launch { refresh() }
    }

    suspend fun refresh() {
        bookmarks = dao().getAll()
        val picked = choices.value.items.filter { it.select }.map { it.news.id }.toSet()
        choices.value = BookmarkChoices(bookmarks.map {
            NewsItemUiState(it.toNews(), isEditing, isEditing && it.newsId in picked, app.page.GeneralKeys.REFERRER_ME)
        })
        uiState.tryEmit(choices.value)
    }

    /** All bookmarks load at once: there is no next page. */
    fun loadMore() {
    }

    fun toggleEditing() {
        isEditing = !isEditing
        choices.value = BookmarkChoices(choices.value.items.map { it.copy(selectable = isEditing, select = false) })
    }

    fun areAllSelected(): Boolean = choices.value.items.isNotEmpty() && choices.value.items.all { it.select }

    /** In edit mode a row's click picks or unpicks it. */
    fun onItemClick(item: Any) {
        if (!isEditing || item !is NewsItemUiState) return
        choices.value = BookmarkChoices(choices.value.items.map {
            if (it.news.id == item.news.id) it.copy(select = !it.select) else it
        })
    }

    fun deleteSelected() {
        val picked = choices.value.items.filter { it.select }.map { it.news.id }.toSet()
        viewModelScope.launch {
            dao().delete(*bookmarks.filter { it.newsId in picked }.toTypedArray())
            refresh()
        }
    }
}

/** A bookmark as a news. */
fun NewsBookmarkEntity.toNews(): News = News(
    newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId,
    sourceName, sourceIconUrl, views, videoId, isBookmark = true
)

/** A row's holder in a delegated list: its binding, its item and what the list's click does. */
class DelegateHolder<B>(override val binding: B, view: View, val listener: (Any) -> Any?) : AdapterScope(view) {
    override var item: Any? = null
    private var binder: (DelegateHolder<B>) -> Unit = {}

    /** What binding an item to the row does. */
    fun bind(block: (DelegateHolder<B>) -> Unit) {
        binder = block
    }

    fun bindItem(value: Any?) {
        item = value
        binder(this)
    }
}

/** One kind of row: how it inflates, which items it shows, how its holder is set up, its root. */
class ItemDelegate<B>(
    val inflate: (LayoutInflater, ViewGroup) -> B,
    val isFor: (Any?, List<Any?>, Int) -> Boolean,
    val setUp: (DelegateHolder<B>) -> Any?,
    val rootOf: (B) -> View
)

/** A row kind of a delegated list (adapterDelegateViewBinding in its compiled form). */
fun <B> ot(
    inflate: (LayoutInflater, ViewGroup) -> B,
    isFor: (Any?, List<Any?>, Int) -> Boolean,
    setUp: (DelegateHolder<B>) -> Any?,
    rootOf: (B) -> View
): ItemDelegate<B> = ItemDelegate(inflate, isFor, setUp, rootOf)

/** The row kinds of a delegated list by view type; the first kind that takes an item shows it. */
class DelegatesManager {
    val delegates = sortedMapOf<Int, ItemDelegate<*>>()

    fun addDelegate(viewType: Int, allowReplacingDelegate: Boolean, delegate: ItemDelegate<*>) {
        require(allowReplacingDelegate || viewType !in delegates) { "An ItemDelegate is already registered for the viewType = $viewType" }
        delegates[viewType] = delegate
    }
}

/** A list whose rows come from the row kinds of [delegatesManager]; [listener] hears row clicks. */
class BookmarkListAdapter(val listener: (Any) -> Any?) : RecyclerView.Adapter<DelegateHolder<*>>() {
    val delegatesManager = DelegatesManager()

    var items: List<Any?> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        delegatesManager.delegates.entries.first { it.value.isFor(items[position], items, position) }.key

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateHolder<*> =
        create(delegatesManager.delegates.getValue(viewType), parent)

    private fun <B> create(delegate: ItemDelegate<B>, parent: ViewGroup): DelegateHolder<B> {
        val binding = delegate.inflate(LayoutInflater.from(parent.context), parent)
        val holder = DelegateHolder(binding, delegate.rootOf(binding), listener)
        delegate.setUp(holder)
        return holder
    }

    override fun onBindViewHolder(holder: DelegateHolder<*>, position: Int) {
        holder.bindItem(items[position])
    }
}

/** The binding of a bookmark row (item_me_bookmark_news). */
class HtimeNewsBinding(
    val root: View,
    val title: TextView,
    val source: TextView,
    val time: TextView,
    val select: AppCompatImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): HtimeNewsBinding {
            val root = inflater.inflate(R.layout.item_me_bookmark_news, parent, attachToParent)
            return HtimeNewsBinding(
                root,
                root.findViewById(R.id.today_news_items_title),
                root.findViewById(R.id.today_news_source_tv),
                root.findViewById(R.id.today_news_time_tv),
                root.findViewById(R.id.iv_select)
            )
        }
    }
}

/**
 * Sets up a bookmark row: its texts, the pick mark in edit mode; a click picks it in edit mode
 * (the list's listener) and otherwise opens the news' summary, from [referrer].
 */
class HtimeActionHandler(val holder: DelegateHolder<HtimeNewsBinding>, val referrer: String) {
    init {
        holder.bind {
            val state = it.item as NewsItemUiState
            val binding = it.binding
            binding.title.text = state.news.title
            binding.source.text = state.news.sourceName
            binding.time.text = android.text.format.DateUtils.getRelativeTimeSpanString(state.news.publishedTime * 1000)
            binding.select.visibility = if (state.selectable) View.VISIBLE else View.GONE
            binding.select.setImageResource(if (state.select) R.drawable.ic_checked_white else R.drawable.ic_uncheck_white)
        }
        holder.binding.root.setOnClickListener {
            val state = holder.item as NewsItemUiState
            if (state.selectable) {
                holder.listener(state)
            } else {
                AppContainer2.analytics.trackEvent("me_bookmark_readNews")
                openSummary(it.context, state.news, referrer)
            }
        }
    }
}

/** The binding of the list's full-size header row (item_error). */
class ArsonistCoinHeaderBinding(val root: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ArsonistCoinHeaderBinding =
            ArsonistCoinHeaderBinding(inflater.inflate(R.layout.item_error, parent, attachToParent))
    }
}

/** The header row's set-up; nothing in the tree says what the header does with a click. */
class CoinHeaderBinder(val listener: (Any) -> Any?)

/** The bookmarks page's title bar: back, title ([third]) and the edit button ([ivRight]). */
class HeaderBinding(
    val root: View,
    val toolbar: View,
    val ivBack: AppCompatImageView,
    val third: AppCompatTextView,
    val ivRight: AppCompatImageView
)

/**
 * One binding class for several layouts, as the first commit reads it: the bookmarks page
 * (activity_me_news: [bind]), the reading history ([bindFeed]) and the widget previews
 * ([bindPreview]). Each keeps its views in the generic fields; the bookmarks page reads them
 * under its own names.
 */
class FreeShortNewBinding(
    val root: View,
    val backgroundView: View,
    val headerView: Any,
    val contentView: Any,
    val overlayView: Any,
    val iconView: Any? = null
) {
    /** The bookmarks page: the delete bar is the background view. */
    constructor(root: View, header: HeaderBinding, recyclerView: RecyclerView, swipeRefresh: SwipeRefreshLayout, layoutDelete: View) :
        this(root, layoutDelete, header, recyclerView, swipeRefresh)

    val header: HeaderBinding
        get() = headerView as HeaderBinding
    val recyclerView: RecyclerView
        get() = contentView as RecyclerView
    val swipeRefresh: SwipeRefreshLayout
        get() = overlayView as SwipeRefreshLayout
    val layoutDelete: View
        get() = backgroundView

    val toolbar: View
        get() = header.toolbar

    companion object {
        @JvmStatic
        fun bind(view: View): FreeShortNewBinding {
            var id = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById<View>(id, view)
            if (toolbar != null) {
                val header = HeaderBinding(
                    toolbar, toolbar, toolbar.findViewById(R.id.iv_back), toolbar.findViewById(R.id.tvTitle),
                    toolbar.findViewById(R.id.iv_right)
                )
                id = R.id.recyclerView
                val recyclerView = ViewLookup.findChildViewById<RecyclerView>(id, view)
                if (recyclerView != null) {
                    id = R.id.refreshLayout
                    val refresh = ViewLookup.findChildViewById<SwipeRefreshLayout>(id, view)
                    if (refresh != null) {
                        id = R.id.layoutDelete
                        val layoutDelete = ViewLookup.findChildViewById<View>(id, view)
                        if (layoutDelete != null) {
                            return FreeShortNewBinding(view, header, recyclerView, refresh, layoutDelete)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        /**
         * The reading history (activity_me_news): the status bar, the title bar
         * ([LayoutBinding2.bind]), the list and its refresh layout.
         */
        @JvmStatic
        fun bindFeed(view: View): FreeShortNewBinding {
            var id = R.id.statusBarView
            val statusBar = ViewLookup.findChildViewById<View>(id, view)
            if (statusBar != null) {
                id = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById<View>(id, view)
                if (toolbar != null) {
                    val header = LayoutBinding2.bind(toolbar)
                    id = R.id.recyclerView
                    val recyclerView = ViewLookup.findChildViewById<RecyclerView>(id, view)
                    if (recyclerView != null) {
                        id = R.id.refreshLayout
                        val refresh = ViewLookup.findChildViewById<SwipeRefreshLayout>(id, view)
                        if (refresh != null) {
                            return FreeShortNewBinding(view, statusBar, header, recyclerView, refresh)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        /**
         * A widget preview of the widget page (news_widget_preview): its background, the 2x2 and
         * 4x2 pictures, the add button and the label over the picture.
         */
        @JvmStatic
        fun bindPreview(view: View): FreeShortNewBinding {
            var id = R.id.ivWeather
            val preview2x2 = ViewLookup.findChildViewById<View>(id, view)
            if (preview2x2 != null) {
                id = R.id.ivNews
                val preview4x2 = ViewLookup.findChildViewById<View>(id, view)
                if (preview4x2 != null) {
                    id = R.id.tvClickToAdd
                    val tvAdd = ViewLookup.findChildViewById<View>(id, view)
                    if (tvAdd != null) {
                        id = R.id.tvDesc
                        val tvLabel = ViewLookup.findChildViewById<View>(id, view)
                        if (tvLabel != null) {
                            return FreeShortNewBinding(view, view, preview2x2, tvAdd, tvLabel, preview4x2)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}

/** The app's analytics. */
val analytics: Analytics2
    get() = AppContainer2.analytics

/** [dp] in px. */
fun dpToPx(dp: Int): Float = dp * AppContainer2.getApplication().resources.displayMetrics.density

/** A dimension resource in px. */
fun dpElastic(dimenRes: Int): Float = AppContainer2.getApplication().resources.getDimension(dimenRes)

/** Enables or disables the view, dimmed when disabled. */
fun View.setEnabledWithDimming(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.5f
}

/** A line between the rows, inset by the paddings (px). */
fun RecyclerView.addDividerDecoration(startPadding: Int, endPadding: Int) {
    addItemDecoration(MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
        dividerInsetStart = startPadding
        dividerInsetEnd = endPadding
    })
}

/** The list's item animator whose change animations can be turned off. */
typealias NoChangeItemAnimator = SimpleItemAnimator

/** Calls [onBottom] when the list is scrolled to its end. */
class RecyclerViewScrollListener(val onBottom: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(1)) onBottom()
    }
}
