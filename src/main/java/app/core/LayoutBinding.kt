package app.core

import android.view.View
import com.elteren.news.radar.R

/**
 * A merged view binding of a root and up to three views, the kind telling the layout. Its bind
 * form binds a title bar (layout_title_bar): the bar, its back button and its title.
 */
class LayoutBinding(override val root: View, val first: Any?, val second: Any?, val third: Any?, val kind: Int) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun bind(view: View): LayoutBinding =
            if (view.findViewById<View>(R.id.iv_right) != null) bindTitleBar(view)
            else if (view.findViewById<View>(R.id.ivTextSize) != null) bindSummaryTitleBar(view)
            else LayoutBinding(view, view, requireView(view, R.id.iv_back), requireView(view, R.id.title), 0)

        /**
         * The summary and article pages' title bar (layout_summary_or_detail_title_bar, kind 13):
         * back, bookmark, home, more, text size and the search text.
         */
        private fun bindSummaryTitleBar(view: View): LayoutBinding =
            LayoutBinding(
                view, requireView(view, R.id.ivBack), requireView(view, R.id.ivBookmark), requireView(view, R.id.ivHome),
                requireView(view, R.id.ivMore), requireView(view, R.id.ivTextSize), requireView(view, R.id.tvSearch), 13
            )

        /** The Me pages' title bar (layout_title_bar, kind 12): its title, back button and right icon. */
        private fun bindTitleBar(view: View): LayoutBinding =
            LayoutBinding(view, requireView(view, R.id.tvTitle), requireView(view, R.id.iv_back), requireView(view, R.id.iv_right), 12)

        private fun requireView(root: View, id: Int): View = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /** The notification list's page (activity_notify): its title bar, list and refresh layout. */
    constructor(root: View, titleBar: LayoutBinding, recyclerView: View, refreshLayout: View) : this(root, titleBar, recyclerView, refreshLayout, 1)

    var fourth: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null

    /**
     * Six views: the summary page (activity_summary, kind 0: scroll-to-top button, interaction bar,
     * its layout, title bar, list and shadow) or its title bar (kind 13). Readers name the six after
     * the title bar's views (ivBack ... tvSearch) or after the page's.
     */
    constructor(root: View, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, kind: Int) : this(root, v1, v2, v3, kind) {
        fourth = v4
        fifth = v5
        sixth = v6
    }

    val ivBack: Any? get() = first
    val ivBookmark: Any? get() = second
    val ivHome: Any? get() = third
    val ivMore: Any? get() = fourth
    val ivTextSize: Any? get() = fifth
    val tvSearch: Any? get() = sixth

    /** The page's root layout, as MultiTypeHandler reads the summary page's. */
    val rootLayout: View get() = root

    val fbScrollTop: Any? get() = first
    val interactionView: Any? get() = second
    val layoutInteraction: Any? get() = third
    /** The page's title bar and list; kind 1 pages (notification list, location search) hold them first and second. */
    val titleBar: Any? get() = if (kind == 1) first else fourth
    val recyclerView: Any? get() = if (kind == 1) second else fifth
    val viewShadow: Any? get() = sixth

    /** The views as the notification list reads them: the title bar's title or the page's title bar. */
    val center: Any?
        get() = first

    /** The back button, or the page's list. */
    val start: Any?
        get() = second

    /** The right icon, or the page's refresh layout. */
    val end: Any?
        get() = third
}
