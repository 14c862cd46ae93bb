package app.core

import androidx.fragment.app.FragmentActivity
import java.util.LinkedList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ChannelFeedController(
    val fragment: NewsFragment,
    val newsModel: FetchOwner,
    val channel: String?
) {
    val pending = LinkedList<AbstractShowController>()

    val activity: FragmentActivity = fragment.requireActivity()
    var attached = true
    /**
     * Also true when channel is null, so only the For You channel is excluded.
     */
    var isNotForYou = channel != ChannelType.ForYou.name
    var loading = false

    fun loadFirstMatching(requireDialog: Boolean): Boolean {
        // One item loads at a time, and the For You channel never shows any item.
        if (loading || !isNotForYou) {
            return false
        }

        val item = pending.firstOrNull {
            (if (requireDialog) it is DialogWrapper else it is BlockedRequest) && it.canShow()
        }

        if (item != null) {
            // The callback clears loading first; on failure the same filter runs again.
            item.callback = { ok ->
                loading = false
                if (ok) {
                    item.show(activity)
                } else {
                    loadFirstMatching(requireDialog)
                }
            }
        }

        // Stays false when nothing matches, so the next call can search again.
        loading = item?.isReady() ?: false
        return loading
    }

    fun loadFirst() {
        if (loading || !isNotForYou) {
            return
        }

        // Unlike loadFirstMatching, this takes any ready item except a BlockedRequest.
        val item = pending.firstOrNull { it !is BlockedRequest && it.canShow() }

        if (item != null) {
            item.callback = { ok ->
                loading = false
                if (ok) {
                    item.show(activity)
                } else {
                    loadFirst()
                }
            }
        }

        loading = item?.isReady() ?: false
    }

    var pendingRefresh = false
    var ready = false

    /** As NewsFragment builds it; [activity] is the fragment's. */
    constructor(fragment: NewsFragment, newsModel: FetchOwner, channel: String?, activity: FragmentActivity) :
        this(fragment, newsModel, channel)

    /** The items the feed may show over its list (NewsFragment fills it for a category). */
    val items = ArrayList<AbstractShowController>()

    /** One-shot: the next show, or the next show after a resume, is skipped. */
    var ignoreNextShow = false
    var ignoreNextResume = false
    var isShowing = false
    var canShow = true

    val model: FetchOwner
        get() = newsModel

    val category: String
        get() = channel.orEmpty()

    /** Nothing in the tree configures the show items; the feed has none to load. */
    suspend fun loadShowConfig() {
    }

    /**
     * What the items wait for, through NewsBadgeEmitter: the launch from the icon (IconState) and
     * the close of an ad (the sticky bus's PushEvent). Collects while the page is started.
     */
    suspend fun observeShowState() {
        coroutineScope {
            launch { SharedEventBus.getFlow(IconState::class.java).collect(NewsBadgeEmitter(this@ChannelFeedController, 0)) }
            SharedEventBus.withSticky().collect(NewsBadgeEmitter(this@ChannelFeedController, 1))
        }
    }

    /** Shows the first item that can show: a dialog one when [requireDialog]. */
    fun showNext(requireDialog: Boolean) {
        loadFirstMatching(requireDialog)
    }
}
