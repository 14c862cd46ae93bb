/*
 * Builds a popup of article actions from an inflated layout. It first looks up the four action
 * views and the content container, throwing if any is missing. It then gives the container a white
 * background rounded 8dp on every corner and attaches click handlers that tell the popup which
 * action to run. It also gives each direct child of the container its own ripple background. When
 * opened from "detail_more", the night-mode and report actions are hidden. The content view is set
 * only after all of this is configured.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.elteren.news.radar.R
import info.garlalix.news.model.News
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import app.core.ViewLookup as ViewBindingUtils

class MoreActionPopup(
    context: Context,
    val news: News,
    val source: String
) : BasePopup(context) {

    companion object {

        const val DEFAULT_MODE: Int = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        // The null parent with attachToRoot false returns the layout's own root, which becomes the
        // popup content.
        val root =
            inflater.inflate(R.layout.popup_summary_or_detail_more, null, false) as FrameLayout

        // Each required view throws a NullPointerException naming its resource when it is absent
        // from the layout.
        val layoutContent = ViewBindingUtils.findChildViewById(R.id.layoutContent, root) as LinearLayoutCompat?
            ?: throw missingView(root, R.id.layoutContent)
        val tvNightMode = ViewBindingUtils.findChildViewById(R.id.tvNighMode, root) as AppCompatTextView?
            ?: throw missingView(root, R.id.tvNighMode)
        val tvOpenWithBrowser =
            ViewBindingUtils.findChildViewById(R.id.tvOpenWithBrowser, root) as AppCompatTextView?
                ?: throw missingView(root, R.id.tvOpenWithBrowser)
        val tvReport = ViewBindingUtils.findChildViewById(R.id.tvReport, root) as AppCompatTextView?
            ?: throw missingView(root, R.id.tvReport)
        val tvShare = ViewBindingUtils.findChildViewById(R.id.tvShare, root) as AppCompatTextView?
            ?: throw missingView(root, R.id.tvShare)

        val contentRadius = DimenUtils.getDimension(dimen.dp_8)
        layoutContent.background = ViewDrawables.createRoundRectDrawable(
            context, color.white, contentRadius, contentRadius,
            contentRadius, contentRadius
        )

        // The index given to ActionClickListener selects the action: 0 browser, 1 share, 2 night
        // mode, 3 report.
        tvOpenWithBrowser.setOnClickListener(ActionClickListener(this, 0))
        tvShare.setOnClickListener(ActionClickListener(this, 1))
        tvNightMode.setOnClickListener(ActionClickListener(this, 2))
        tvReport.setOnClickListener(ActionClickListener(this, 3))

        val itemCount = layoutContent.childCount
        // The ripple replaces the background of every direct child, whatever its type.
        for (itemIndex in 0 until itemCount) {
            val itemView = layoutContent.getChildAt(itemIndex)
            itemView.background =
                ViewDrawables.createRippleDrawableDefault(context, 0, 0f, 0, 7)
        }

        // For "detail_more", only the browser and share actions stay visible.
        if (source == "detail_more") {
            tvNightMode.visibility = View.GONE
            tvReport.visibility = View.GONE
        }
        setContentView(root)
    }

    /**
     * The message uses the full resource name, such as package:id/tvShare.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
