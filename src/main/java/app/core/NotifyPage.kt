package app.core

import android.content.Intent
import android.os.CancellationSignal
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elteren.news.radar.R
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/*
 * The notification list (NotifyActivity): its list adapter, built from delegates by view type
 * (the AdapterDelegates shapes the page writes), the rows' bindings and its view model over the
 * pushed news the push pipeline stored.
 */

/** The item animator whose change animations the list turns off. */
typealias ItemAnimatorWrapper = SimpleItemAnimator

/** A list adapter over [items], each row drawn by the first delegate of [delegatesManager] that takes it. */
class DelegationListAdapter(val listener: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val delegatesManager = ViewTypeDelegates()
    var items: List<Any> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegatesManager.viewTypeOf(items[position], items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.delegates.getValue(viewType).create(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingRowHolder<Any>).bindItem(items[position])
    }
}

/** The delegates of a [DelegationListAdapter] by view type. */
class ViewTypeDelegates {
    val delegates = LinkedHashMap<Int, ViewBindingDelegate<*>>()

    fun addDelegate(viewType: Int, allowReplacingDelegate: Boolean, delegate: ViewBindingDelegate<*>) {
        require(allowReplacingDelegate || viewType !in delegates) { "An AdapterDelegate is already registered for the viewType = $viewType" }
        delegates[viewType] = delegate
    }

    fun viewTypeOf(item: Any, items: List<Any>, position: Int): Int =
        delegates.entries.firstOrNull { it.value.on(item, items, position) }?.key
            ?: throw IllegalStateException("No AdapterDelegate added that matches item at position $position")
}

/** A row kind: its binding, the items it takes and what its holder does once made. */
class ViewBindingDelegate<B : ViewBindingRoot>(
    val binding: (LayoutInflater, ViewGroup) -> B,
    val on: (Any, List<Any>, Int) -> Boolean,
    val initializer: BindingRowHolder<B>.() -> Unit,
    val layoutInflater: (ViewGroup) -> LayoutInflater,
) {
    fun create(parent: ViewGroup): BindingRowHolder<B> =
        BindingRowHolder(binding(layoutInflater(parent), parent)).also { it.initializer() }
}

/** A row's holder: its binding, the item it shows and the block that shows it. */
class BindingRowHolder<B : ViewBindingRoot>(val binding: B) : RecyclerView.ViewHolder(binding.root) {
    lateinit var item: Any
    private var onBind: (() -> Unit)? = null

    val context get() = itemView.context

    fun bind(block: () -> Unit) {
        onBind = block
    }

    fun bindItem(item: Any) {
        this.item = item
        onBind?.invoke()
    }
}

/** The header row: whether the app may notify ([enabled]); [changed] once it was asked again. */
data class NotificationState(val enabled: Boolean, val changed: Boolean)

/** A row of the list: a pushed news. */
data class NotifyItem(val news: News)

/** What the rows share: the time format of their push times. */
class ItemBindingState {
    val timeFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
}

/** The header row (item_notify_empty): the card asking to turn notifications on. */
class NotifyHeaderBinding(override val root: View, val tvDesc: TextView, val btnSetting: View) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): NotifyHeaderBinding {
            val root = inflater.inflate(R.layout.item_notify_empty, parent, attach)
            return NotifyHeaderBinding(root, root.findViewById(R.id.tvDesc), root.findViewById(R.id.tvClickToAdd))
        }
    }
}

/** A news row (item_notify_news): title, source and push time. */
class NotifyItemBinding(override val root: View, val tvTitle: TextView, val tvSource: TextView, val tvTime: TextView) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): NotifyItemBinding {
            val root = inflater.inflate(R.layout.item_notify_news, parent, attach)
            return NotifyItemBinding(root, root.findViewById(R.id.tvNewsTitle), root.findViewById(R.id.tvSource), root.findViewById(R.id.tvTime))
        }
    }
}

/**
 * The header shows only while the app may not notify; its button opens the system's notification
 * settings through CheckBackActivity, which comes back once they are on.
 */
fun BindingRowHolder<NotifyHeaderBinding>.bindNotificationHeader() {
    binding.btnSetting.setOnClickListener {
        it.context.startActivity(Intent(it.context, com.elteren.news.radar.ui.CheckBackActivity::class.java).putExtra("type", "notification"))
    }
    bind {
        val state = item as NotificationState
        binding.root.visibility = if (state.enabled) View.GONE else View.VISIBLE
        binding.root.layoutParams = binding.root.layoutParams?.apply {
            height = if (state.enabled) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}

/** A news row shows its news and opens its summary. */
fun BindingRowHolder<NotifyItemBinding>.bindNotifyItem(state: ItemBindingState) {
    binding.root.setOnClickListener {
        AppContainer2.analytics.trackEvent("notify_news_click")
        openSummary(it.context, (item as NotifyItem).news, "notify")
    }
    bind {
        val news = (item as NotifyItem).news
        binding.tvTitle.text = news.title
        binding.tvSource.text = news.sourceName
        binding.tvTime.text = state.timeFormat.format(Date(news.pushedTime))
    }
}

/** Calls [loadMore] when the list is scrolled to its last [threshold] rows. */
class LoadMoreScrollListener(private val loadMore: () -> Unit, private val threshold: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return
        if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - threshold) loadMore()
    }
}

/** The list page's view model: the header and the pushed news, newest first, a page of 20 at a time. */
class NotifyViewModel : ViewModel() {
    data class State(val data: List<Any>, val hasMore: Boolean)

    val state = MutableStateFlow(State(emptyList(), false))
    val refreshing = MutableStateFlow(false)

    /** The header's state; a new one replaces the list's first row. */
    val stateFlow = HeaderState(this)

    /** The news the page was opened for (a push), shown first. */
    var news: News? = null

    var isNotificationsEnabled: Boolean = NotificationManagerCompat.from(AppContainer2.getApplication()).areNotificationsEnabled()

    private var page = 0
    private val database get() = NewsDatabase.getInstance(AppContainer2.getApplication())

    fun load() {
        viewModelScope.launch {
            page = 0
            val rows = loadPage(0)
            val opened = news?.let { n -> listOf(NotifyItem(n)) }.orEmpty()
            state.value = State(listOf(stateFlow.value) + opened + rows.filter { row -> row.news.id != news?.id }, rows.size == PAGE)
        }
    }

    fun refresh() {
        refreshing.value = true
        viewModelScope.launch {
            page = 0
            val rows = loadPage(0)
            state.value = State(listOf(stateFlow.value) + rows, rows.size == PAGE)
            refreshing.value = false
        }
    }

    fun loadMore() {
        val current = state.value
        if (!current.hasMore || refreshing.value) return
        refreshing.value = true
        viewModelScope.launch {
            val rows = loadPage(page + 1)
            if (rows.isNotEmpty()) page++
            state.value = State(state.value.data + rows, rows.size == PAGE)
            refreshing.value = false
        }
    }

    /** Clears the stored pushed news (all but the resident notification's); the header stays. */
    fun clearAll() {
        viewModelScope.launch {
            database.write {
                database.openHelper.writableDatabase.execSQL(
                    "DELETE FROM NewsPushEntity WHERE isPush = 1 AND pushType != ?", arrayOf("resident")
                )
            }
            page = 0
            state.value = State(listOf(stateFlow.value), false)
        }
    }

    private suspend fun loadPage(page: Int): List<NotifyItem> {
        val dao = database.pushDao()
        val query = SqlQuery.acquire(3, "SELECT * FROM NewsPushEntity WHERE isPush = 1 AND pushType != ? ORDER BY pushedTime DESC LIMIT ? OFFSET ?")
        query.bindString(1, "resident")
        query.bindLong(2, PAGE.toLong())
        query.bindLong(3, (page * PAGE).toLong())
        @Suppress("UNCHECKED_CAST")
        val rows = DatabaseCoroutines.executeCancellable(dao.database, CancellationSignal(), NewsQuery(dao, query, 1)) as List<NewsPushEntity>
        return rows.map { NotifyItem(it.toNews()) }
    }

    /** The header's state as a flow; set puts a new one in the list's first row. */
    class HeaderState(private val owner: NotifyViewModel) : Flow<NotificationState> {
        private val flow = MutableStateFlow(NotificationState(owner.isNotificationsEnabledAtStart(), false))

        val value: NotificationState
            get() = flow.value

        fun set(expected: Any?, value: NotificationState) {
            flow.value = value
            val data = owner.state.value.data
            if (data.isNotEmpty()) owner.state.value = owner.state.value.copy(data = listOf<Any>(value) + data.drop(1))
        }

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<NotificationState>) = flow.collect(collector)
    }

    private fun isNotificationsEnabledAtStart() = NotificationManagerCompat.from(AppContainer2.getApplication()).areNotificationsEnabled()

    companion object {
        const val PAGE = 20
    }
}

/** The page's reports: the list's state once loaded (how many pushed news it shows). */
object StateTracker {
    fun track(owner: ViewModel, state: MutableStateFlow<NotifyViewModel.State>, force: Boolean) {
        owner.viewModelScope.launch {
            state.collect { if (it.data.size > 1 || force) AppContainer2.analytics.trackEvent("notify_page_show", "count" to (it.data.size - 1).toString()) }
        }
    }
}

/** Whether the page's events are sent. */
object AnalyticsConfig {
    val enabled: Boolean
        get() = true
}

/** A divider under each row. */
fun RecyclerView.addDividerDecoration() = addDividerDecoration(0, 0)

/** The news a page was opened for: the Bundle "extra_news" holding it under the same key (AppHelper's extractNews). */
fun Intent.extractNews(): News? =
    getBundleExtra("extra_news")?.let { androidx.core.os.BundleCompat.getParcelable(it, "extra_news", News::class.java) }

/** The page's activity results: the notification permission asked from the page [from], its answer reported. */
object ActivityResultUtils {
    fun register(caller: androidx.activity.result.ActivityResultCaller, activity: BaseNewsActivity, from: String) =
        AndroidUtilsMe.registerNotificationPermission(caller, activity) { result ->
            AppContainer2.analytics.trackEvent(
                "sys_noti_result", "from" to from, "is_allowed" to PermissionResults.describeAllowState(result as PermissionResult)
            )
        }
}
