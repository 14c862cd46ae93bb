/*
 * Collects flow values for a ChannelFeedController, with behaviour chosen by mode: icon launch
 * states set the controller's ready and attached flags, while push events with a null or listed
 * code mark the feed notForYou and, if the bottom navigation is on the home page, reload the first
 * page or defer it via pendingRefresh.
 */
package app.core

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import app.core.LoggerHolder.logger

/**
 * Mode 0 receives the icon launch state, any other mode receives push events.
 */
class NewsBadgeEmitter(
    val owner: ChannelFeedController,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (this.mode == 0) {
            val iconState = value as IconState
            logger.log("isFromIcon=" + iconState.isFromIcon + ", isFirstFromIcon=" + iconState.isFirstFromIcon)
            // Ready only for an icon launch that is not the first one.
            owner.ready = iconState.isFromIcon && !iconState.isFirstFromIcon
            owner.attached = true
            return
        }

        val pushEvent = value as PushEvent
        val relevantCodes = listOf("27642", "27643", "27788", "", "", "27644")
        val code = pushEvent.code
        if (code == null || code in relevantCodes) {
            owner.notForYou = true
            val activity = owner.activity as? MainActivity
            if (activity == null) return

            val navHelper = activity.navHelper
            val isTargetPage = navHelper != null &&
                ((navHelper.binding as NavBarBinding).navView as BottomNavigationView).selectedItemId == R.id.page_home
            if (isTargetPage) {
                // A not-interested push sets the pending flag instead of reloading now; any other
                // source reloads immediately.
                owner.pendingRefresh = pushEvent.source == LoginSource.NEWS_PUSH_NOT_INTERESTED
                if (!owner.pendingRefresh) {
                    owner.loadFirst()
                }
            }
        }
    }
}
