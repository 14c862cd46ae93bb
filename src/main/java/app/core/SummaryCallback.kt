/*
 * Callback for the summary screen. Its type fixes both what arg must be and how it is handled: 0
 * treats it as the back-press callback, 1 as an is-at-bottom flag, 2 as a text size, and any other
 * type as a scroll state event. Handling reads and updates the activity's binding, view model and
 * adapter, plus the back-press timestamp kept on WeatherIconMapper. An arg of the wrong type for
 * the chosen branch fails the cast.
 */
package app.core

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import androidx.lifecycle.lifecycleScope
import androidx.activity.OnBackPressedCallback
import app.core.NotificationPermissionTracker as FsiPageTracker
import app.core.ScrollEvent as FlowEmitter

class SummaryCallback(
    private val activity: SummaryActivity,
    private val type: Int
) : Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (type) {
            0 -> {
                val callback = arg as OnBackPressedCallback
                val overviewFs = activity.overviewFlags
                // While the overview flags are active, the back press is left alone here.
                if (overviewFs.isActive()) return

                val statefulHolder = activity.overviewState
                val dialogHolder = statefulHolder
                // An attached popup means the press is only tracked as a back click for the page
                // the popup came from, with no navigation.
                if (dialogHolder.popup.parent != null) {
                    val dest = statefulHolder.popup.from
                    FsiPageTracker.trackFsiApplyPageClick(dest, "back")
                    return
                }

                val now = SystemClock.elapsedRealtime()
                // The gap uses elapsedRealtime, and only gaps of 1 to 499 ms are dropped. The time
                // is stored only for presses that pass, so presses at 10000, 10300 and 10600 ms
                // give gaps of 300 (dropped) and 600 (handled).
                val h = now - WeatherIconMapper.lastBackPressTime

                // ignore repeated back presses within 500 ms
                if (h in 1L..499L) return

                WeatherIconMapper.lastBackPressTime = now

                AnalyticsEvents.logNewsBack("overview")
                // Navigation goes through AdBase.showWithCallback, with a NavigationCallback that
                // carries the same s_back placement.
                val onAdClosedCallback = NavigationCallback(2, "s_back", activity)
                AdBase.showWithCallback(activity,
                        onAdClosedCallback, "s_back")
            }
            1 -> {
                val isAtBottom = arg as Boolean

                // A false flag schedules a layout refresh of the list. When the flag is true,
                // nothing happens here.
                if (!isAtBottom) {
                    val f = activity.binding

                    val rv = f.ivTextSize as RecyclerView
                    AndroidUtils.scheduleLayoutRefresh(rv)
                }
            }
            2 -> {
                val size = arg as Float

                // redraw the first item
                val cyclicAdapter = activity.recyclerAdapter
                // A size change rebinds only item 0 of the adapter.
                cyclicAdapter.notifyItemChanged(0)
            }
            else -> {
                val state = arg as FlowEmitter

                // Ordinal 0 is ignored, and any ordinal above 3 throws NewsException(0).
                when (state.ordinal) {
                    0 -> {
                    }
                    1 -> {
                        val f1 = activity.binding
                        val lm = (f1.ivTextSize as RecyclerView).layoutManager as LinearLayoutManager
                        val first = lm.R0()
                        val sf = activity.layoutConfig.isTwoColumnDisplay
                        // The home bar hides once the index from R0 reaches 2 in two-column
                        // display, or 3 otherwise. For example, index 2 hides it in two columns
                        // but keeps it visible in one.
                        val c = if (sf) first >= 2 else first >= 3
                        val f2 = activity.binding.ivHome as LinearLayout
                        f2.setVisibility(if (c) View.GONE else View.VISIBLE)
                        val layoutManager = (activity.binding.ivTextSize as RecyclerView).layoutManager
                        val linear = layoutManager as? LinearLayoutManager
                        linear?.let {
                            it.Q0().let(activity::updateScrollTopButton)
                        }
                    }
                    2 -> {
                        //load news
                        val mn = activity.viewModel
                        val cs = mn.listState
                        val or = cs.value
                        // A refresh is requested only when the current list state reports
                        // isEnabled(true).
                        if (or.isEnabled(true)) {
                            mn.refresh(true)
                        }
                    }
                    3 -> {
                        //show summary overview
                        if (activity.viewModel.cachedNews != null) {
                            val f = activity.binding

                            val lm = (f.ivTextSize as RecyclerView).layoutManager
                            if (lm is LinearLayoutManager) {
                                val holder = lm.r(0)
                                // When r(0) returns null, the position check is skipped and the
                                // overview still starts.
                                if (holder != null) {
                                    val readerTextView = holder.findViewById<AppCompatTextView>(R.id.tvReadFull)
                                    val rect = Rect()
                                    readerTextView.getGlobalVisibleRect(rect)
                                    // skip while the read-full button is below the top fifth of the screen
                                    val top = rect.top
                                    val f1 = activity.binding
                                    val context = (f1.root as ConstraintLayout).context
                                    val dm = context.resources.displayMetrics
                                    // The limit is a fifth of the screen height. On a 2000 px tall
                                    // display it is 400, so a button whose top sits at 500 px
                                    // makes this return early.
                                    val max = dm.heightPixels / 5
                                    val bool = top  > max
                                    if (bool) return
                                }

                                // SummaryOverviewShower is handed to
                                // MiscUtils2.produceChannelScope in the activity's lifecycleScope,
                                // so it is tied to the activity's lifecycle.
                                MiscUtils2.produceChannelScope(
                                        activity.lifecycleScope,
                                        null,
                                        SummaryOverviewShower(activity, null),
                                        3)
                            }
                        }
                    }
                    else -> throw NewsException(0)
                }
            }
        }
    }

}
