package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SummaryOverviewShower(private val activity: SummaryActivity) : suspend (CoroutineScope) -> Unit {
    /** The launch form (MiscUtils2.produceChannelScope(scope, null, SummaryOverviewShower(activity, null), 3)). */
    @Suppress("UNUSED_PARAMETER")
    constructor(activity: SummaryActivity, completion: Continuation<*>?) : this(activity)

    /** The launched coroutine's body: [show]. */
    override suspend fun invoke(scope: CoroutineScope) {
        show()
    }

    suspend fun show() {
        // The 500 ms fallback stays when remote config has no non-default value or it fails to
        // parse as a long.
        var delayMillis: Long = 500L
        val configValue = ConfigReader.getValue("getInstance(...)", "show_top_stories_delay")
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
