package app.core

import android.view.View

/**
 * A binding of a root and two views. Kind 14 (_layout_alert_small): the warning icon and type;
 * kind 18 (_layout_title_content): the lower text (the label, infoText) and the upper one.
 */
class BindingHolder(override val root: View, val first: Any, val second: Any, val kind: Int) : ViewBindingRoot {
    /** The third view of the bindings that hold three (the hot news list's: show more, title, list). */
    var third: View? = null

    constructor(root: View, first: View, second: View, third: View) : this(root, first, second, 3) {
        this.third = third
    }

    companion object {
        /**
         * Binds a search result page (fragment_news_result: the empty view's stub, the list) or a
         * title bar (the back button, the title).
         */
        @JvmStatic
        fun bind(view: View): BindingHolder {
            val stub = view.findViewById<View>(com.elteren.news.radar.R.id.empty_stub)
            if (stub != null) {
                return BindingHolder(view, stub, requireView(view, com.elteren.news.radar.R.id.recyclerView), 16)
            }
            return BindingHolder(view, requireView(view, com.elteren.news.radar.R.id.iv_back), requireView(view, com.elteren.news.radar.R.id.title), 17)
        }

        private fun requireView(root: View, id: Int): View = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    val ivWarningIcon: View
        get() = first as View

    val tvWarningType: View
        get() = second as View

    val tvDown: View
        get() = first as View

    val tvUp: View
        get() = second as View

    val infoText: android.widget.TextView
        get() = first as android.widget.TextView

    private var secondBinding: Any? = null

    /** Kind 4 (activity_notification_settings): the resident switch and the title bar's binding. */
    constructor(root: View, first: View, titleBar: LayoutBinding2, kind: Int) : this(root, first, titleBar.root, kind) {
        secondBinding = titleBar
    }

    val primary: View
        get() = first as View

    /** The second view, or the binding it was given as (the title bar). */
    val secondary: Any
        get() = secondBinding ?: second

    /** Kind 7 (dialog_process_finish): the text and the animation. */
    val textView: View
        get() = first as View

    val animationView: View
        get() = second as View
}
