package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.core.ConfigReader as RemoteConfigUtils

class SummaryOverviewShower(private val activity: SummaryActivity) : Function2<Any?, Any?, Any?> {
    /** The launch form (MiscUtils2.produceChannelScope): the completion is the one invoke gets. */
    @Suppress("UNUSED_PARAMETER")
    constructor(activity: SummaryActivity, completion: Continuation<*>?) : this(activity)

    /** Runs [show] as a suspend lambda in the launched coroutine (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Unit = { show() }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    suspend fun show() {
        // The 500 ms fallback stays when remote config has no non-default value or it fails to
        // parse as a long.
        var delayMillis: Long = 500L
        val configValue = RemoteConfigUtils.getValue("getInstance(...)", "show_top_stories_delay")
        // Only a value that does not come from the static defaults replaces the fallback delay
        if (configValue.source != 0) {
            try {
                delayMillis = configValue.asLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        delay(delayMillis)

        val news = activity.viewModel.cachedNews ?: return
        // Cleared before showing, so the same news is shown only once.
        activity.viewModel.cachedNews = null
        RadarUtils.createNewsAction(
                activity,
                news,
                TrendingSource.OVERVIEW
        ).show()
    }
}
