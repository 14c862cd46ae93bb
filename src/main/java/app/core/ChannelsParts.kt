package app.core

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/*
 * The channels tab (ChannelsFragment, ChannelListViewModel): the channel types, the channels of
 * the chosen type, following them and opening one.
 */

/** A channel tag under a channel type ([bigTypeId]); its [id] is the type's. */
data class SmallChannelType(val bigTypeId: Long, val channelId: Long, val name: String) {
    val id: Long
        get() = bigTypeId
}

/** A channel type with its channels. */
data class BigChannelType(val id: Long, val name: String, val channels: List<FeedInfo>)

/** A channel (news source) as the channels list shows it, under the tag [typeId]. */
data class FeedInfo(val id: Long, val tagId: Long, val typeId: Long, val title: String, val summary: String) : java.io.Serializable

/** A read-only view of a state flow. */
typealias ChannelBuffer<T> = StateFlow<T>

@Suppress("FunctionName")
fun <T> ChannelBuffer(flow: MutableStateFlow<T>): ChannelBuffer<T> = flow.asStateFlow()

fun <T> mutableStateFlowOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)

/** The app's logger under the name the channels code uses. */
object Logger {
    @JvmField
    val global: TreeLogger = TreeLogger.shared
}

/** A string of the app's resources. */
fun UserAgentProvider.getString(id: Int): String = AppContainer2.getApplication().getString(id)

/** What the channel lists show under a source's title. */
val NewsSource.summary: String
    get() = about

/** The sources of the server in the client's language; isFollow from the user's following list. */
suspend fun CategoryRepository.fetchSources(): List<NewsSource> {
    val following = client.userInfo?.following_list.orEmpty()
    return client.loadSources(0).getOrNull()?.list.orEmpty().map { it.toEntity() }.map {
        NewsSource(
            it.id, it.title, it.iconUrl, it.website, it.phoneNumber, it.email, it.about, it.address,
            it.tagId, it.tagName, it.tagCategoryId, it.tagCategoryName, it.id in following, false
        )
    }
}

/** A source of the server by id, null when it lists none. */
suspend fun CategoryRepository.getSource(id: Long): NewsSource? = fetchSources().firstOrNull { it.id == id }

/**
 * Opens a channel's page (ChannelDetailActivity) with the Bundle it reads: "bundle" holding the
 * source under "data" and "from".
 */
fun showChannel(context: Context, channel: NewsSource, entrance: String) {
    val bundle = Bundle()
    bundle.putParcelable("data", channel)
    bundle.putString("from", entrance)
    val intent = Intent(context, com.elteren.news.radar.ui.follow.ChannelDetailActivity::class.java)
    intent.putExtra("bundle", bundle)
    context.startActivity(intent)
}

/** A row of one of the channel lists. */
class ChannelRowHolder(view: View) : RecyclerView.ViewHolder(view)

/** The channel types; the chosen one fills the channels list. */
class TypeAdapter(val fragment: ChannelsFragment) : RecyclerView.Adapter<ChannelRowHolder>() {
    var types: List<BigChannelType> = emptyList()
    var selected = 0

    fun submitTypes(list: List<BigChannelType>) {
        types = list
        if (selected >= list.size) selected = 0
        notifyDataSetChanged()
        showChannels()
    }

    fun select(position: Int) {
        selected = position
        notifyDataSetChanged()
        showChannels()
    }

    private fun showChannels() {
        (fragment.binding.rvChannels.adapter as ChannelAdapter).submit(types.getOrNull(selected)?.channels.orEmpty())
    }

    override fun getItemCount(): Int = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelRowHolder =
        ChannelRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_explore_channel_type, parent, false))

    override fun onBindViewHolder(holder: ChannelRowHolder, position: Int) {
        val title = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        title.text = types[position].name
        title.isSelected = position == selected
        holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
    }
}

/** The channels of the chosen type: follow or unfollow one, open one. */
class ChannelAdapter(val fragment: ChannelsFragment) : RecyclerView.Adapter<ChannelRowHolder>() {
    var items: List<FeedInfo> = emptyList()

    /** The ids the user follows, as the server last said. */
    var followed: Set<Long> = emptySet()

    fun submit(list: List<FeedInfo>) {
        items = list
        followed = AppContainer2.repository.userInfo?.following_list.orEmpty().toSet()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): FeedInfo = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelRowHolder =
        ChannelRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_following_channel, parent, false))

    override fun onBindViewHolder(holder: ChannelRowHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        view.findViewById<TextView>(R.id.tvDesc).text = item.summary
        val follow = view.findViewById<TextView>(R.id.tvFollow)
        val isFollowed = item.id in followed
        follow.setText(if (isFollowed) R.string.following else R.string.follow)
        follow.isSelected = isFollowed
        follow.setOnClickListener {
            fragment.lifecycleScope.launch {
                AppContainer2.analytics.trackEvent("channel_follow", "from" to "channels", "to" to (!isFollowed).toString(), "channel" to item.title)
                AppContainer2.network.setChannelFollow(item.id, !isFollowed)
                followed = AppContainer2.repository.userInfo?.following_list.orEmpty().toSet()
                notifyDataSetChanged()
            }
        }
        view.setOnClickListener {
            fragment.lifecycleScope.launch { openChannel(item.id, fragment.requireContext()) }
        }
    }
}

/** A line between the channels. */
class ChannelsDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)

/** The dialog of the channels header's right-hand button: the channels given, each opening its page. */
class MoveLocationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val channels = requireArguments().getSerializable(KEY_CHANNELS) as ArrayList<FeedInfo>
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle(R.string.follow)
            .setItems(channels.map { it.title }.toTypedArray()) { _, which ->
                val id = channels[which].id
                AppContainer2.appScope.launch { openChannel(id, context) }
            }
            .create()
    }

    companion object {
        private const val KEY_CHANNELS = "channels"

        @JvmStatic
        fun newInstance(channels: ArrayList<FeedInfo>): MoveLocationDialog = MoveLocationDialog().apply {
            arguments = Bundle().apply { putSerializable(KEY_CHANNELS, channels) }
        }
    }
}
