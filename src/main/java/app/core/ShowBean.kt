package app.core

import androidx.fragment.app.FragmentActivity

/**
 * Equality and hashCode cover all five fields, including activity and fragment.
 */
data class ShowBean(
    val allShowManager: ChannelFeedController,
    val activity: FragmentActivity,
    val fragment: NewsFragment,
    val newsModel: FetchOwner,
    val categoryId: String
) {
    /** Whether the item still waits to be shown; cleared once its prompt is offered (ShortcutPrompt). */
    var shouldShow = true
}
