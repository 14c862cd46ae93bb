package app.core

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.news.model.News

/*
 * The row kinds of a channel's news list (ItemRegistryAdapter, ActionSupplier kind 23), in the
 * form the list names them: a row kind is (inflate, isFor, setUp, rootOf) as in the app's other
 * delegate lists (ItemDelegate). The rows are inflated by ViewBindingFactory (its kinds 3 and 6
 * the news row, 4 the first news' horizontal list, 7 the second news' list); the two news lists
 * are bound by ListBinder over their own adapters of child rows.
 */

/** The delegate list the channel lists build on. */
typealias RegistryBase = NewsListAdapter

/** Inflates a row of the channel list by kind (ViewBindingFactory). */
typealias FeedBindingFactory = ViewBindingFactory

/** The root view of a row's binding: the view itself, or the binding's root. */
private fun rowRoot(binding: Any): View = when (binding) {
    is View -> binding
    is ViewBindingRoot -> binding.root
    is HtimeNewsBinding -> binding.root
    else -> throw IllegalArgumentException("no root view in $binding")
}

/** The root of each row kind of the channel lists. */
object FeedInflaterProvider {
    val news: (Any) -> View = ::rowRoot
    val source: (Any) -> View = ::rowRoot
    val channel: (Any) -> View = ::rowRoot
    val bottomBar: (Any) -> View = ::rowRoot
    val newsRank: (Any) -> View = ::rowRoot
    val bottomLabel: (Any) -> View = ::rowRoot
    val interestChannel: (Any) -> View = ::rowRoot
    val followingNews: (Any) -> View = ::rowRoot
}

/** The notification row's root (InflaterProvider's other rows are views already). */
val InflaterProvider.channelButton: (View) -> View
    get() = ::rowRoot

/** The list footer's root. */
val InflaterProvider.feedFooter: (View) -> View
    get() = ::rowRoot

/**
 * Which items a row kind of the channel lists shows ([arity] is the predicate's three arguments):
 * 2 and 5 a news, 3 the first news' list, 6 the second news' list. No item of the other kinds
 * (1, 8, 17) is made in the tree, so they take none.
 */
class FeedItemMatcher(val arity: Int, val kind: Int) : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean = when (kind) {
        2, 5 -> item is NewsItemUiState
        3 -> item is NewsItemUiState.FirstNews
        6 -> item is NewsItemUiState.SecondNews
        else -> false
    }
}

/** Sets up a news row of the channel lists (kinds 4 and 5): its texts; a click opens the summary. */
class FeedDelegateInitializer(val kind: Int) : (DelegateHolder<Any>) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: DelegateHolder<Any>): Any? = when (kind) {
        4, 5 -> HtimeActionHandler(holder as DelegateHolder<HtimeNewsBinding>, if (kind == 5) "following" else "feed")
        else -> Unit
    }
}

/**
 * Sets up a row of the channel lists that reports to the page's [listener]: kind 2 the first
 * news' horizontal list, kind 3 the second news' list, each over its own adapter, kept for the
 * row's later binds.
 */
class FeedItemInitializer(val listener: ClickHandler?, val kind: Int) : (DelegateHolder<Any>) -> Any? {
    override fun invoke(holder: DelegateHolder<Any>): Any? {
        when (kind) {
            2 -> {
                val layoutManager = LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false)
                val adapter = NewsFirstAdapter(listener)
                holder.bind { ListBinder(holder, layoutManager, adapter, 0).invoke(emptyList<Any?>()) }
            }
            3 -> {
                val layoutManager = LinearLayoutManager(holder.context, RecyclerView.VERTICAL, false)
                val adapter = NewsSecondAdapter(listener)
                holder.bind { ListBinder(holder, layoutManager, adapter, 2).invoke(emptyList<Any?>()) }
            }
        }
        return Unit
    }
}

/** The first news' horizontal list: its child rows (item_news_first_child), bound by UiActionHandler kind 21. */
class NewsFirstAdapter(listener: ClickHandler?) : NewsListAdapter(2) {
    init {
        delegatesManager.addDelegate(0, false, ItemDelegate<Any>(
            ViewBindingFactory(5),
            { item, _, _ -> item is NewsFirstChildItemUiState },
            { holder -> UiActionHandler(listener, 21).invoke(holder) },
            ::rowRoot
        ))
    }
}

/** The second news' list: its child rows (item_news_second_child), bound by UiActionHandler kind 23. */
class NewsSecondAdapter(listener: ClickHandler?) : NewsListAdapter(3) {
    init {
        delegatesManager.addDelegate(0, false, ItemDelegate<Any>(
            ViewBindingFactory(8),
            { item, _, _ -> item is NewsRankItem },
            { holder -> UiActionHandler(listener, 23).invoke(holder) },
            ::rowRoot
        ))
    }
}

/** The row kind of an item no other kind takes (a null slot): an empty view. */
object HeaderDelegates {
    fun create(): ItemDelegate<View> =
        ItemDelegate({ _, parent -> View(parent.context) }, { item, _, _ -> item == null }, { }, { it })
}

/** A row of the second news' list: a news and its place in the ranking (0 the first). */
data class NewsRankItem(val news: News, val rank: Int)
