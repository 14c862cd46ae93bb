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
            LayoutBinding(view, view, requireView(view, R.id.iv_back), requireView(view, R.id.title), 0)

        private fun requireView(root: View, id: Int): View = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
