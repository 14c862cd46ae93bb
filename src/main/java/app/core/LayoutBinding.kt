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
            else LayoutBinding(view, view, requireView(view, R.id.iv_back), requireView(view, R.id.title), 0)

        /** The Me pages' title bar (layout_title_bar, kind 12): its title, back button and right icon. */
        private fun bindTitleBar(view: View): LayoutBinding =
            LayoutBinding(view, requireView(view, R.id.tvTitle), requireView(view, R.id.iv_back), requireView(view, R.id.iv_right), 12)

        private fun requireView(root: View, id: Int): View = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /** The notification list's page (activity_notify): its title bar, list and refresh layout. */
    constructor(root: View, titleBar: LayoutBinding, recyclerView: View, refreshLayout: View) : this(root, titleBar, recyclerView, refreshLayout, 1)

    /** The summary page's title bar, list and shadow (set by its constructor only). */
    private var summaryViews: Array<Any?> = arrayOfNulls(3)

    /**
     * The summary page (activity_summary, kind 0): its scroll-to-top button, like/share bar, bottom
     * bar, title bar, list and shadow.
     */
    constructor(root: View, fbScrollTop: View, interactionView: View, layoutInteraction: View, titleBar: LayoutBinding,
                recyclerView: View, viewShadow: View, kind: Int) : this(root, fbScrollTop, interactionView, layoutInteraction, kind) {
        summaryViews = arrayOf(titleBar, recyclerView, viewShadow)
    }

    /** The summary page's views, under the names its screen and its helpers read them. */
    val rootLayout: View
        get() = root

    val fbScrollTop: Any?
        get() = first

    /** The like/share bar (SummaryInteractiveView). */
    val ivBookmark: Any?
        get() = second

    /** The bottom bar that holds the like/share bar. */
    val ivHome: Any?
        get() = third

    /** The title bar (a LayoutBinding). */
    val ivMore: Any?
        get() = summaryViews[0]

    /** The list. */
    val ivTextSize: Any?
        get() = summaryViews[1]

    val recyclerView: Any?
        get() = summaryViews[1]

    val viewShadow: Any?
        get() = summaryViews[2]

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
