package app.core

import android.view.View

/**
 * The notification-access card (item_access_notification) of the weather tab: its "no thanks"
 * (btnFeedback) and "turn on" (btnSetting) buttons. No R class of the tree names these two ids, so
 * they are looked up by name.
 */
class AccessNotificationBinding(override val root: View, val btnFeedback: View, val btnSetting: View) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun bind(view: View): AccessNotificationBinding {
            fun find(name: String): View {
                val id = view.resources.getIdentifier(name, "id", view.context.packageName)
                return view.findViewById(id)
                    ?: throw NullPointerException("Missing required view with ID: $name")
            }
            return AccessNotificationBinding(view, find("btnFeedback"), find("btnSetting"))
        }
    }
}
