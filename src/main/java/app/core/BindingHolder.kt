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
}
