/*
 * Handles two callbacks of a channel detail screen, chosen by type. Type 0 logs a back click and
 * finishes the activity; any other type treats the argument as a sheet state.
 */
package app.core

import com.elteren.news.radar.ui.follow.ChannelDetailActivity

class ChannelDetailHandler(private val activity: ChannelDetailActivity, private val type: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                p1 as BackCallback
                AppContainer2.analytics.logEvent("channel_back_click", "for" to "channel_homepage")
                activity.finish()
                return Unit
            }
            else -> {
                val position = p1 as SheetState
                // Only reaching the bottom expands the view, and only when the current state, read
                // as a ChoiceSet, reports isEnabled(true).
                if (position == SheetState.BOTTOM) {
                    val viewModel = activity.viewModel
                    val state = viewModel._state.value as ChoiceSet
                    if (state.isEnabled(true)) {
                        viewModel.setExpanded(true)
                    }
                }
                return Unit
            }
        }
    }
}
