package app.core

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.ui.widget.HorizontalRecyclerView
import com.google.android.material.chip.ChipGroup
import info.garlalix.news.model.News
import info.garlalix.weather.ui.widget.VideoFlagImageView

/*
 * The bindings of the news rows that ViewBindingFactory inflates, one per row layout, with the
 * views it keeps.
 */

/** item_news. */
class NewsItemBinding2(
    override val root: ConstraintLayout,
    val groupNewsImg: Group,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivVideoFlag: VideoFlagImageView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
    val viewBg: View,
) : ViewBindingRoot

/** item_news_first: the horizontal list of the first news. */
class FirstNewsListBinding(override val root: HorizontalRecyclerView, val recyclerView: HorizontalRecyclerView) : ViewBindingRoot

/** item_news_first_child. */
class FirstNewsChildBinding(
    override val root: ConstraintLayout,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivVideoFlag: VideoFlagImageView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val viewBg: View,
) : ViewBindingRoot

/** item_news_second. */
class SecondNewsBinding(override val root: RelativeLayout, val recyclerView: RecyclerView) : ViewBindingRoot

/** item_news_second_child. */
class SecondNewsChildBinding(
    override val root: ConstraintLayout,
    val ivNewsSource: AppCompatImageView,
    val tvNewFlag: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
) : ViewBindingRoot

/** item_news_small. */
class SmallNewsBinding(
    override val root: ConstraintLayout,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivVideoFlag: VideoFlagImageView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
) : ViewBindingRoot

/** item_notify_empty. */
class NotifyEmptyBinding(override val root: FrameLayout) : ViewBindingRoot

/** item_notify_news. */
class NotifyNewsBinding(
    override val root: LinearLayoutCompat,
    val ivNewsImg: AppCompatImageView,
    val ivVideoFlag: VideoFlagImageView,
    val layoutContent: ConstraintLayout,
    val tvLike: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvTime: AppCompatTextView,
) : ViewBindingRoot

/** item_location_region_lang. */
class LocationRegionLangBinding(
    override val root: ConstraintLayout,
    val ivRegionImg: ImageView,
    val tvLang: TextView,
    val tvRegionName: TextView,
) : ViewBindingRoot

/** item_news_summary. */
class NewsSummaryBinding(
    override val root: ConstraintLayout,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivVideoFlag: VideoFlagImageView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
    val tvSummary: AppCompatTextView,
) : ViewBindingRoot {
    companion object {
        /** Inflates item_news_summary (the summary page's related news rows). */
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup): NewsSummaryBinding =
            inflateNewsSummary(inflater, parent)
    }
}

/** item_summary_tag. */
class SummaryTagBinding(override val root: RelativeLayout, val chipGroupFollow: ChipGroup, val chipGroupTopic: ChipGroup) : ViewBindingRoot {
    companion object {
        /** Inflates item_summary_tag (the summary page's tags row). */
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup): SummaryTagBinding =
            inflateSummaryTag(inflater, parent)
    }
}

/** item_home_channel. */
class HomeChannelBinding(override val root: RecyclerView) : ViewBindingRoot

/** A news of the home feed's top row at [position], with the list it was shown in ([tag]). */
data class ItemWrapper(
    @JvmField val news: News,
    @JvmField val selectable: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val tag: String,
    @JvmField val position: Int,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ItemWrapper && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}

/**
 * item_summary_free_short_tv: the summary's short TV card in its two looks, [bookmarkRow] (the
 * default one: its bookmark and close icons) and [bookmarkCell] (the new one).
 */
class ItemBinding3(override val root: FrameLayout, val bookmarkRow: BindingHolder, val bookmarkCell: FreeShortNewBinding) : ViewBindingRoot

/** The default short TV card's bookmark icon. */
val BindingHolder.ivBookmark: Any
    get() = first

/** The new short TV card's bookmark icon. */
val FreeShortNewBinding.ivBookmark: View
    get() = backgroundView
