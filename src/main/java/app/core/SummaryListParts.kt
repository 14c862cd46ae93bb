package app.core

import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import info.garlalix.news.model.News
import info.garlalix.weather.ui.widget.VideoFlagImageView

/*
 * The summary page's list (SummaryFactory's item adapter): its row kinds by view type, the rows
 * (the news header, the tags, the like and share bar, the related news) and their bindings.
 */

/** One row kind: which items it shows, how its binding inflates and binds, when two items are the same row. */
class SummaryItemDelegate<B, T>(
    val isFor: (Any) -> Boolean,
    val inflate: (LayoutInflater, ViewGroup) -> B,
    val bind: (B, T) -> Any?,
    val areSame: (T, T) -> Boolean
)

/** The row kinds of a list by view type. */
class SummaryDelegates {
    val byViewType = LinkedHashMap<Int, SummaryItemDelegate<*, *>>()

    /** Adds [delegate] for [viewType]; an existing one is replaced only when [canReplace]. */
    fun register(viewType: Int, canReplace: Boolean, delegate: SummaryItemDelegate<*, *>) {
        require(canReplace || viewType !in byViewType) { "A delegate is already registered for the viewType = $viewType" }
        byViewType[viewType] = delegate
    }

    fun viewTypeOf(item: Any): Int =
        byViewType.entries.firstOrNull { it.value.isFor(item) }?.key
            ?: throw IllegalArgumentException("No delegate for ${item.javaClass.name}")
}

/** A row holder: the binding its delegate inflated. */
class SummaryRowHolder(val binding: Any?, view: View) : RecyclerView.ViewHolder(view)

/** A list whose rows come from the row kinds in [delegates]; [submitList] diffs the new rows in. */
open class MultiTypeAdapter : RecyclerView.Adapter<SummaryRowHolder>() {
    val delegates = SummaryDelegates()

    var items: List<Any> = emptyList()
        private set

    fun submitList(list: List<Any>) {
        val old = items
        items = list
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = list.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val a = old[oldPosition]
                val b = list[newPosition]
                return a.javaClass == b.javaClass && same(a, b)
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == list[newPosition]
        }).dispatchUpdatesTo(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun same(a: Any, b: Any): Boolean =
        (delegates.byViewType.getValue(delegates.viewTypeOf(a)) as SummaryItemDelegate<Any?, Any>).areSame(a, b)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegates.viewTypeOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryRowHolder {
        val binding = delegates.byViewType.getValue(viewType).inflate(LayoutInflater.from(parent.context), parent)
        return SummaryRowHolder(binding, (binding as ViewBindingRoot).root)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: SummaryRowHolder, position: Int) {
        val delegate = delegates.byViewType.getValue(getItemViewType(position)) as SummaryItemDelegate<Any?, Any>
        delegate.bind(holder.binding, items[position])
    }
}

/** The summary page's list; [onNewsClick] opens a news of it. */
class SummaryAdapter(val onNewsClick: (News) -> Unit) : MultiTypeAdapter()

/** The like and share bar's row: the page's news. */
data class SummaryItem(val news: News)

/** The news header (item_summary_header): image, source, title, summary, time, the follow button and read-full. */
class ItemSummaryHeaderBinding(
    override val root: ConstraintLayout,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivVideoFlag: AppCompatImageView,
    val pbFollowLoading: ProgressBar,
    val tvFollow: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsSummary: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
    val tvReadFull: AppCompatTextView,
    val viewGuideLine: View,
    val viewShadow: View
) : ViewBindingRoot {
    /** Shows the header of [item] (its news, whether its channel is followed, whether a follow runs); read-full opens the news. */
    fun bind(item: SpacerItem, onNewsClick: (News) -> Unit) {
        val news = item.news
        tvNewsTitle.text = news.title
        tvNewsSummary.text = news.summary
        // The reading size the font size dialog stores (FontSizeDialog.FONT_SIZES, in pixels).
        tvNewsSummary.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContainer2.cache.fontSize)
        tvNewsSource.text = news.sourceName
        tvPublishTime.text = DateUtils.getRelativeTimeSpanString(news.publishedTime * 1000)
        ivNewsImg.loadNewsImage(news)
        ivNewsSource.load(news.sourceIconUrl)
        ivVideoFlag.visibility = if (news.isVideo) View.VISIBLE else View.GONE
        tvFollow.setText(if (item.selected) R.string.following else R.string.follow)
        tvFollow.visibility = if (item.loading) View.INVISIBLE else View.VISIBLE
        pbFollowLoading.visibility = if (item.loading) View.VISIBLE else View.GONE
        tvReadFull.setOnClickListener { onNewsClick(news) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ItemSummaryHeaderBinding {
            val root = parent.inflateRow(inflater, R.layout.item_summary_header)
            return ItemSummaryHeaderBinding(
                root as ConstraintLayout, root.requireChild(R.id.ivNewsImg), root.requireChild(R.id.ivNewsSource),
                root.requireChild(R.id.ivVideoFlag), root.requireChild(R.id.pbFollowLoading), root.requireChild(R.id.tvFollow),
                root.requireChild(R.id.tvNewsSource), root.requireChild(R.id.tvNewsSummary), root.requireChild(R.id.tvNewsTitle),
                root.requireChild(R.id.tvPublishTime), root.requireChild(R.id.tvReadFull), root.requireChild(R.id.viewGuideLine),
                root.requireChild(R.id.viewShadow)
            )
        }
    }
}

/** The tags row (item_summary_tag, SummaryTagBinding): one topic chip for each category of [item]. */
fun SummaryTagBinding.bind(item: SummaryTagItemUiState) {
    chipGroupTopic.removeAllViews()
    for (category in item.categoryList) {
        chipGroupTopic.addView(Chip(root.context).apply { text = category })
    }
}

/** The like and share bar's row (item_summary_interactive). */
internal class ItemSummaryInteractiveBinding(override val root: SummaryInteractiveView) : ViewBindingRoot {
    /** Shows the like count and state of the news of [item]. */
    fun bind(item: SummaryItem) {
        RadarUtils.updateLikeView(root.getTvLike(), item.news, SummaryInteractiveView.TAG)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ItemSummaryInteractiveBinding =
            ItemSummaryInteractiveBinding(parent.inflateRow(inflater, R.layout.item_summary_interactive) as SummaryInteractiveView)
    }
}

/** A related news row (item_news_summary, NewsSummaryBinding): image, source, video flag, title, time and summary; a tap opens it. */
fun NewsSummaryBinding.bind(item: NewsItemUiState, onNewsClick: (News) -> Unit) {
    val news = item.news
    tvNewsTitle.text = news.title
    tvSummary.text = news.summary
    tvNewsSource.text = news.sourceName
    tvPublishTime.text = DateUtils.getRelativeTimeSpanString(news.publishedTime * 1000)
    ivNewsImg.loadNewsImage(news)
    ivNewsSource.load(news.sourceIconUrl)
    ivVideoFlag.visibility = if (news.isVideo) View.VISIBLE else View.GONE
    root.setOnClickListener { onNewsClick(news) }
}
