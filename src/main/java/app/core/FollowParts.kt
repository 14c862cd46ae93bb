package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/*
 * A channel's page (ChannelDetailActivity) and the followed channels (FollowingActivity): their
 * view models, lists and actions.
 */

/** A list's state: its rows (null before the first load), whether it loads, the error to show. */
data class SourceListState(val data: List<Any>? = null, val loading: Boolean = false, val error: String? = null) {
    /** Nothing loaded yet, and loading as [loading] says. */
    fun hasEntries(loading: Boolean): Boolean = data == null && this.loading == loading
}

/** What the channel lists read of a source under their names. */
val NewsSource.is_followed: Boolean
    get() = isFollow

val NewsSource.name: String
    get() = title

fun <T> MutableStateFlow<T>.set(value: T) {
    this.value = value
}

object BundleExtensions {
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, type: Class<T>): T? =
        androidx.core.os.BundleCompat.getParcelable(bundle, key, type)
}

fun Context.toast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Opens a news (its summary page). */
@Suppress("UNUSED_PARAMETER")
fun Context.openNewsDetail(news: News, isPush: Boolean, canHideReadButton: Boolean, base64String: String?) {
    openSummary(this, news, "channel")
}

/**
 * The followed channels' view model: [followState] holds the sources the user follows (the
 * server's sources with the user's following list); changes made in the list are sent to the
 * server before the list reloads.
 */
class NewsSourceViewModel : ViewModel() {
    val followState = MutableStateFlow(SourceListState())
    private var changeJob: Job? = null

    init {
        refreshSources(false)
    }

    fun isEmpty(): Boolean = followState.value.data.isNullOrEmpty()

    /** Reloads the followed sources, after the changes still being sent. */
    fun refreshSources(refresh: Boolean) {
        val pending = changeJob
        viewModelScope.launch {
            pending?.join()
            followState.value = followState.value.copy(loading = true)
            val followed = AppContainer2.network.fetchSources().filter { it.isFollow }
            followState.value = SourceListState(followed, false)
        }
    }

    /** Sends each source's follow state as the list left it. */
    @Suppress("UNUSED_PARAMETER")
    fun onFollowingChanged(changes: List<NewsSource>, canForRefresh: Boolean) {
        val previous = changeJob
        changeJob = viewModelScope.launch {
            previous?.join()
            for (source in changes) {
                AppContainer2.analytics.trackEvent("channel_follow", "from" to "following", "to" to source.isFollow.toString(), "channel" to source.title)
                AppContainer2.network.setChannelFollow(source.id, source.isFollow)
            }
        }
    }
}

/** A channel row's holder (item_following_channel: title, description, follow button). */
class SourceRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.tvTitle)
    val desc: TextView = view.findViewById(R.id.tvDesc)
    val follow: TextView = view.findViewById(R.id.tvFollow)

    fun bindSource(source: NewsSource) {
        title.text = source.title
        desc.text = source.summary
        follow.setText(if (source.isFollow) R.string.following else R.string.follow)
        follow.isSelected = source.isFollow
    }
}

private object SourceDiff : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is NewsSource && newItem is NewsSource) oldItem.id == newItem.id else oldItem == newItem

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}

/**
 * The followed channels: a click opens a channel, its button follows or unfollows it and
 * [onItemChanged] hears the sources changed with the row's position.
 */
class FollowingAdapter(val onItemChanged: (List<NewsSource>, Int) -> Unit) : ListAdapter<Any, SourceRowHolder>(SourceDiff) {
    /** Whether the list is loading (shown by the list's spinner). */
    var headRefreshing = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceRowHolder =
        SourceRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_following_channel, parent, false))

    override fun onBindViewHolder(holder: SourceRowHolder, position: Int) {
        val source = getItem(position) as NewsSource
        holder.bindSource(source)
        holder.follow.setOnClickListener {
            source.isFollow = !source.isFollow
            holder.bindSource(source)
            onItemChanged(listOf(source), holder.bindingAdapterPosition)
        }
        holder.itemView.setOnClickListener { showChannel(it.context, source, "following") }
    }
}

/** "Follow more": the channels tab of the main screen. */
class FollowMoreClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, MainActivity::class.java).putExtra("position", 3))
    }
}

/** Space below each row of a channel's feed. */
class FeedItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = (context.resources.displayMetrics.density * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}

/**
 * A channel's view model: the channel ([source], its follow state in [followedSources]), its news
 * from the server a page at a time in [followState], shown as [newsFeed] (the header, then the
 * news) with [feedState]'s loading and error.
 */
class SourceViewModel : ViewModel() {
    lateinit var source: NewsSource
    val followedSources = MutableStateFlow<NewsSource?>(null)
    val followState = MutableStateFlow(SourceListState())
    val newsFeed = MutableStateFlow<List<Any>?>(null)
    val feedState = MutableStateFlow(SourceListState())
    private var job: Job? = null

    /** Loads the channel's first page of news. */
    fun refresh(refresh: Boolean) {
        job?.cancel()
        job = viewModelScope.launch {
            followState.value = followState.value.copy(loading = true, error = null)
            AppContainer2.repository.loadSourceNewsPage(source.id, 0, 20).onSuccess { news ->
                followState.value = SourceListState(NotificationFactory.toItemStates("channel", news.map { it.toNews() }), false)
            }.onFailure {
                followState.value = followState.value.copy(loading = false, error = it.message)
            }
        }
    }

    /** The channel as the server has it now, with the user's follow state. */
    suspend fun loadSourceInfo(source: NewsSource) {
        AppContainer2.network.getSource(source.id)?.let {
            this.source = it
            followedSources.value = it
        }
    }
}

/*
 * followSource's names in SourceViewModel: the channel, the copy its page shows, the analytics
 * and the user service that stores the follow.
 */
val SourceViewModel.mSource: NewsSource
    get() = source

val SourceViewModel.state: MutableStateFlow<NewsSource?>
    get() = followedSources

fun SourceViewModel.analytics(): Analytics2 = AppContainer2.analytics()

fun SourceViewModel.repository(): CategoryRepository = AppContainer2.network

/** Follows or unfollows a source; true when the backend took the change. */
suspend fun CategoryRepository.updateFollow(sourceId: Long, follow: Boolean): Boolean = setChannelFollow(sourceId, follow)

/** The channel's page shows its state: the header and the news as rows, with the loading and the error. */
@Suppress("UNUSED_PARAMETER")
fun SourceViewModel.observeFlow(state: StateFlow<SourceListState>, start: Boolean) {
    viewModelScope.launch {
        state.collect {
            newsFeed.value = it.data?.let { rows -> listOf<Any>(source) + rows }
            feedState.value = it
        }
    }
}

/**
 * A channel's feed: its header (the channel, its follow button) and its news; a news opens
 * through [onRead].
 */
class FeedAdapter(val onRead: (News) -> Unit) : ListAdapter<Any, RecyclerView.ViewHolder>(SourceDiff) {
    private var playIndex = RecyclerView.NO_POSITION

    override fun getItemViewType(position: Int): Int = if (getItem(position) is NewsSource) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) SourceRowHolder(inflater.inflate(R.layout.item_following_channel, parent, false))
        else object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_news, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is SourceRowHolder) {
            val source = item as NewsSource
            holder.bindSource(source)
            holder.follow.setOnClickListener { follow(it) }
            return
        }
        val news = (item as NewsItemUiState).news
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvNewsTitle).text = news.title
        view.findViewById<TextView>(R.id.tvNewsSource).text = news.sourceName
        view.findViewById<TextView>(R.id.tvPublishTime).text =
            android.text.format.DateUtils.getRelativeTimeSpanString(news.publishedTime * 1000)
        view.setOnClickListener { onRead(news) }
    }

    /** Follows or unfollows the channel through its page's view model (followSource); the header then shows it. */
    private fun follow(view: View) {
        val owner = view.context as? ViewModelStoreOwner ?: return
        val viewModel = ViewModelProvider(owner)[SourceViewModel::class.java]
        viewModel.viewModelScope.launch { viewModel.followSource() }
    }

    /** Shows the header's follow state of the source [id]. */
    fun refreshSourceFollowState(id: Long, followed: Boolean) {
        val index = currentList.indexOfFirst { it is NewsSource && it.id == id }
        if (index < 0) return
        // The header may be the view model's own source, already changed: it is drawn again either way.
        (currentList[index] as NewsSource).isFollow = followed
        notifyItemChanged(index)
    }

    /** The first fully shown video is the one that plays; [onChanged] hears the rows whose state changed. */
    fun updatePlayIndex(recyclerView: RecyclerView, onChanged: (Int) -> Unit) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstCompletelyVisibleItemPosition()
        val last = manager.findLastCompletelyVisibleItemPosition()
        val index = if (first < 0) RecyclerView.NO_POSITION else (first..last).firstOrNull {
            (currentList.getOrNull(it) as? NewsItemUiState)?.news?.isVideo == true
        } ?: RecyclerView.NO_POSITION
        if (index != playIndex) {
            val old = playIndex
            playIndex = index
            if (old != RecyclerView.NO_POSITION) onChanged(old)
            if (index != RecyclerView.NO_POSITION) onChanged(index)
        }
    }
}
