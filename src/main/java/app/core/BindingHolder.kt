package app.core

import android.view.View

/**
 * A binding of a root and two views. Kind 14 (_layout_alert_small): the warning icon and type;
 * kind 18 (_layout_title_content): the lower text (the label, infoText) and the upper one.
 */
class BindingHolder(override val root: View, val first: View, val second: View, val kind: Int) : ViewBindingRoot {
    val ivWarningIcon: View
        get() = first

    val tvWarningType: View
        get() = second

    val tvDown: View
        get() = first

    val tvUp: View
        get() = second

    val infoText: android.widget.TextView
        get() = first as android.widget.TextView

    private var secondBinding: Any? = null

    /** Kind 4 (activity_notification_settings): the resident switch and the title bar's binding. */
    constructor(root: View, first: View, titleBar: LayoutBinding2, kind: Int) : this(root, first, titleBar.root, kind) {
        secondBinding = titleBar
    }

    val primary: View
        get() = first

    /** The second view, or the binding it was given as (the title bar). */
    val secondary: Any
        get() = secondBinding ?: second

    /** Kind 7 (dialog_process_finish): the text and the animation. */
    val textView: View
        get() = first

    val animationView: View
        get() = second
}
