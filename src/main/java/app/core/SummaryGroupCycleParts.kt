package app.core

import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.ui.home.summary.SummaryActivity

/*
 * Members the summary page's helpers (SummaryCallback) call on classes that compile only with the
 * cycle (build/excluded.txt): the list's layout refresh and the page's layout configuration.
 */

/** Lays the list out again once the current frame is done (its rows changed size or number). */
fun AndroidUtils.Companion.scheduleLayoutRefresh(recyclerView: RecyclerView) {
    recyclerView.post { recyclerView.requestLayout() }
}

/** How the summary page lays out its rows. */
class SummaryLayoutConfig(val isTwoColumnDisplay: Boolean)

/** The summary page shows two columns on a wide screen (600 dp or more). */
val SummaryActivity.layoutConfig: SummaryLayoutConfig
    get() = SummaryLayoutConfig(resources.configuration.screenWidthDp >= 600)

