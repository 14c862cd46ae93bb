/*
 * Inflates the summary page's row layouts into their bindings and loads a news image. inflateRow
 * inflates a layout without attaching it to the list, requireChild fetches each view a binding
 * needs, and loadNewsImage fills the image views of both row kinds.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.elteren.news.radar.R
import info.garlalix.news.model.News

/*
 * How the summary page's rows inflate (the row bindings' inflate) and show a news' image.
 */

internal fun ViewGroup.inflateRow(inflater: LayoutInflater, layout: Int): View = inflater.inflate(layout, this, false)

/**
 * A missing view throws here, naming its resource, so a layout that lacks one fails at inflate
 * time rather than at bind.
 */
internal fun <T : View> View.requireChild(id: Int): T = ViewLookup.findChildViewById(id, this)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

internal fun AppCompatImageView.loadNewsImage(news: News) {
    // bigImage wins whenever it is not null; smallImage is used only when bigImage is null.
    val url = news.bigImage ?: news.smallImage
    // GONE, so a news with no image takes no room in its row.
    visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
    load(url)
}

/** Inflates item_news_summary into its binding. */
fun inflateNewsSummary(inflater: LayoutInflater, parent: ViewGroup): NewsSummaryBinding {
    val root = parent.inflateRow(inflater, R.layout.item_news_summary)
    // layoutSource is checked but not kept; a layout without it fails here.
    root.requireChild<View>(R.id.layoutSource)
    return NewsSummaryBinding(
        root as ConstraintLayout, root.requireChild(R.id.ivNewsImg), root.requireChild(R.id.ivNewsSource),
        root.requireChild(R.id.ivVideoFlag), root.requireChild(R.id.tvNewsSource), root.requireChild(R.id.tvNewsTitle),
        root.requireChild(R.id.tvPublishTime), root.requireChild(R.id.tvSummary)
    )
}

/** Inflates item_summary_tag into its binding. */
fun inflateSummaryTag(inflater: LayoutInflater, parent: ViewGroup): SummaryTagBinding {
    val root = parent.inflateRow(inflater, R.layout.item_summary_tag)
    // The root cast throws if item_summary_tag's root is not a RelativeLayout.
    return SummaryTagBinding(root as RelativeLayout, root.requireChild(R.id.chipGroupFollow), root.requireChild(R.id.chipGroupTopic))
}
