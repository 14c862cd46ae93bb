package app.core

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/*
 * The reading history (MeReadActivity, the Me page's "read" entry): the news the user read, newest
 * first (ReadDao), opening one, and clearing them all after a confirmation. Its list is built like
 * the bookmarks tab's (BookmarkListAdapter, ItemDelegate).
 */

/** The read news as rows, or the one empty row; [loading] while a load runs. */
class ReadHistoryState(val items: List<Any>, val loading: Boolean) {
    /** Whether there is read news to clear. */
    val hasNews: Boolean
        get() = items.any { it is NewsItemUiState }
}

/** The empty history's row: it leads to the news. */
object ReadHistoryEmpty

/** The reading history's view model: the news of ReadDao, newest first. */
class Consumer2 : ViewModel() {
    val state = MutableStateFlow(ReadHistoryState(emptyList(), false))

    private fun dao() = NewsDatabase.getInstance(AppContainer2.getApplication()).readDao()

    /** A load begins: the page shows its refresh spinner. */
    fun startLoading() {
        state.value = ReadHistoryState(state.value.items, true)
    }

    suspend fun load() {
        val news = dao().getAll().map {
            NewsItemUiState(it.toNews(), false, false, app.page.GeneralKeys.REFERRER_ME)
        }
        state.value = ReadHistoryState(news.ifEmpty { listOf(ReadHistoryEmpty) }, false)
    }

    /** All the history loads at once: there is no next page. */
    fun loadMore() {
    }

    fun clear() {
        viewModelScope.launch {
            dao().clear()
            load()
        }
    }
}

/** A read news as a news. */
fun NewsReadEntity.toNews(): News = News(
    newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId,
    sourceName, sourceIconUrl, views, videoId
)

/** Launches a task of the page in [scope] ([defaults]: the default-argument mask of the call). */
object Coroutines {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}

/** Shows each state of the history: the rows, the spinner, and the clear button enabled only with news to clear. */
class ActivityCollectTask(val activity: MeReadActivity, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.state.collect { state ->
            (activity.binding.overlayView as SwipeRefreshLayout).isRefreshing = state.loading
            activity.adapter.items = state.items
            ((activity.binding.headerView as LayoutBinding2).first as AppCompatImageView).setEnabledWithDimming(state.hasNews)
        }
    }
}

/** Loads the history in the view model's scope. */
class ViewModelLoadTask(val viewModel: Consumer2, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.load()
    }
}

/** Pull to refresh (kind 29): the history is loaded again (MeReadActivity's RefreshListener; CallbackDispatcher2 uses that name for an interface). */
class ReadRefreshListener(val activity: MeReadActivity, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = activity.viewModel
        viewModel.startLoading()
        viewModel.viewModelScope.launch { viewModel.load() }
    }
}

/** The list's scroll events (kind 19): at its end the next page is asked for. */
class ScrollCallback(val activity: MeReadActivity, val kind: Int) : (ScrollEvent) -> Unit {
    override fun invoke(event: ScrollEvent) {
        if (event == ScrollEvent.BOTTOM) activity.viewModel.loadMore()
    }
}

/** The title bar's delete button (kind 1): after a confirmation, the whole history is cleared. */
class ReadActionClickListener(val activity: MeReadActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = ConfirmDialog(activity)
        dialog.title = activity.getString(R.string.clear_all_read_news)
        dialog.onConfirm = {
            AppContainer2.getAnalytics().logEvent("me_read_clean", Pair("result", "yes"))
            activity.viewModel.clear()
        }
        dialog.onCancel = { AppContainer2.getAnalytics().logEvent("me_read_clean", Pair("result", "no")) }
        dialog.show()
    }
}

/** The list's item animator whose change animations can be turned off. */
typealias ItemChangeAnimator = SimpleItemAnimator

var SimpleItemAnimator.supportsChanges: Boolean
    get() = supportsChangeAnimations
    set(value) {
        supportsChangeAnimations = value
    }

/** A line between the rows, inset by [start] and [end] px. */
fun AndroidUtils.Companion.addItemSpacing(recyclerView: RecyclerView, start: Int, end: Int) =
    recyclerView.addDividerDecoration(top = start, bottom = end)

/** The history's list: the rows of its row kinds; no list listener (rows act on their own). */
class ReadHistoryAdapter(listener: Any?) : RecyclerView.Adapter<DelegateHolder<*>>() {
    private val adapter = BookmarkListAdapter { it }

    val delegates: DelegatesManager
        get() = adapter.delegatesManager

    var items: List<Any?>
        get() = adapter.items
        set(value) {
            adapter.items = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = adapter.itemCount

    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateHolder<*> =
        adapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: DelegateHolder<*>, position: Int) = adapter.onBindViewHolder(holder, position)
}

/** The history's row kinds: 29 a read news, 0 the empty row. */
class RowPredicate(val arity: Int, val kind: Int) : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean =
        if (kind == 0) item === ReadHistoryEmpty else item is NewsItemUiState
}

/**
 * Sets up a row: 29 a read news (title, source, time; a tap opens its summary), 0 the empty row
 * (a tap leads to the news).
 */
class RowBinder(val kind: Int) : (DelegateHolder<*>) -> Any? {
    override fun invoke(holder: DelegateHolder<*>): Any? {
        if (kind == 0) {
            holder.itemView.setOnClickListener {
                AppContainer2.getAnalytics().trackEvent("me_read_readNews")
                it.context.startActivity(Intent(it.context, MainActivity::class.java))
            }
            return Unit
        }
        @Suppress("UNCHECKED_CAST")
        val row = holder as DelegateHolder<Any>
        val binding = row.binding as HtimeNewsBinding
        row.bind {
            val news = (it.item as NewsItemUiState).news
            binding.title.text = news.title
            binding.source.text = news.sourceName
            binding.time.text = android.text.format.DateUtils.getRelativeTimeSpanString(news.publishedTime * 1000)
            binding.select.visibility = View.GONE
        }
        binding.root.setOnClickListener {
            AppContainer2.getAnalytics().trackEvent("me_read_readNews")
            openSummary(it.context, (holder.item as NewsItemUiState).news, app.page.GeneralKeys.REFERRER_ME)
        }
        return Unit
    }
}

/** The row layouts of the history and their roots: [first] a read news, [second] the empty row. */
object ItemCallbacks {
    val inflateNews: (LayoutInflater, ViewGroup) -> Any = { inflater, parent -> HtimeNewsBinding.inflate(inflater, parent, false) }

    val inflateEmpty: (LayoutInflater, ViewGroup) -> Any = { inflater, parent ->
        ArsonistCoinHeaderBinding.inflate(inflater, parent, false)
    }

    val first: (Any) -> View = { (it as HtimeNewsBinding).root }

    val second: (Any) -> View = { (it as ArsonistCoinHeaderBinding).root }
}
