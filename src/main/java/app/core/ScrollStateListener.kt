/*
 * Turns RecyclerView scroll callbacks into ScrollEvent calls for an optional callback. When
 * scrolling settles, it records the ids of the items in view for the read count. onScrolled stores
 * the latest direction, which the drag handler reads to decide on START. IDLE resets startFired,
 * so START fires at most once per drag-to-idle cycle.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import kotlinx.coroutines.launch

class ScrollStateListener(
    private val callback: ((ScrollEvent) -> Unit)? = null
) : RecyclerView.OnScrollListener() {
    /** The compiled form of the call with the callback's default (bit 0 of mask). */
    constructor(callback: ((ScrollEvent) -> Unit)?, mask: Int) : this(if (mask and 1 != 0) null else callback)

    private var startFired = false
    private var scrollingDown = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                startFired = false
                callback?.invoke(ScrollEvent.IDLE)

                // Id collection needs a LinearLayoutManager; other layout managers still get IDLE
                // but record nothing.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstPosition = layoutManager.Q0()
                val lastPosition = layoutManager.R0()
                val ids = mutableListOf<Long>()
                for (position in firstPosition..lastPosition) {
                    // Positions without a bound view holder, or whose tag is not a Long, are
                    // skipped.
                    val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: continue
                    val tag = holder.itemView.getTag(R.id.tag_news_id)
                    val id = tag as? Long ?: continue
                    ids.add(id)
                }

                if (ids.isEmpty()) {
                    return
                }
                // Cancelled again as soon as the user starts dragging
                AnalyticsEvents.adHandler = AppContainer2.appScope.launch {
                    AnalyticsEvents.shownIds.addAll(ids)
                }
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                AnalyticsEvents.adHandler?.cancel()

                val offset = recyclerView.computeVerticalScrollOffset()
                val scrolledFromTop = offset > 0
                // scrollingDown comes from the most recent onScrolled call, and START also needs
                // the list to be scrolled away from the top.
                if (!startFired && scrolledFromTop && scrollingDown) {
                    startFired = true
                    callback?.invoke(ScrollEvent.START)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastPosition = layoutManager.R0()
        if (lastPosition == RecyclerView.NO_POSITION) {
            return
        }

        val isScrollingDown = dy > 0
        scrollingDown = isScrollingDown
        callback?.invoke(ScrollEvent.SCROLLED)

        // With D() at 20, lastPosition 12 gives 20 > 19 and fires BOTTOM, while 11 gives 19 > 19
        // and does not. BOTTOM repeats on every downward scroll event while this holds.
        val nearBottom = lastPosition + 8 > layoutManager.D() - 1
        if (nearBottom && layoutManager.D() > 8 && isScrollingDown) {
            callback?.invoke(ScrollEvent.BOTTOM)
        }
    }
}
