/*
 * Sets up a summary screen for one news item. It wires back handling and toolbar clicks,
 * configures the list, and starts the activity's loading coroutines. It then records a page view
 * and a visit count, and shows an ad last. It first suspends briefly if the news still needs
 * loading.
 */
package app.core

import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import info.garlalix.news.model.News
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.core.SummaryCallback as SummaryBackHandler

internal suspend fun summaryInit(news: News, activity: SummaryActivity) {
    // The 100 ms pause happens only when needLoadNews is true; otherwise setup starts at once.
    if (news.needLoadNews) {
        Delays.delay(100L)
    }
    val binding = activity.binding
    // With a null owner the callback is not tied to a lifecycle, so it stays registered while
    // enabled.
    activity.onBackPressedDispatcher.addCallback(
        owner = null,
        enabled = true,
        onBackPressed = SummaryBackHandler(activity, 0),
    )
    ((binding.ivMore as LayoutBinding).ivBack as AppCompatImageView).setOnClickListener(ClickListener3(activity, 26))
    ((binding.ivMore as LayoutBinding).ivHome as AppCompatImageView).apply {
        // Every click listener here is built from the same activity and the code 26.
        setOnClickListener(ClickListener3(activity, 26))
        this.visibility = View.VISIBLE
    }
    ((binding.ivMore as LayoutBinding).ivTextSize as AppCompatImageView).setOnClickListener(ClickListener3(activity, 26))
    ((binding.ivMore as LayoutBinding).ivBookmark as AppCompatImageView).setOnClickListener(ClickListener3(activity, 26))
    ((binding.ivMore as LayoutBinding).tvSearch as MaterialTextView).visibility = View.GONE
    val context: android.content.Context = (binding.root as ConstraintLayout).context
    (binding.ivTextSize as RecyclerView).apply {
        addItemDecoration(SectionDividerDecoration(context))
        itemAnimator = null
        (itemAnimator as? ItemChangeAnimator)?.apply { supportsChangeAnimations = false }
        // The activity's connectivityObserver also receives scroll events from this list.
        addOnScrollListener(activity.connectivityObserver)
        layoutManager = LinearLayoutManager((binding.root as ConstraintLayout).context)
        adapter = activity.recyclerAdapter.value
    }
    (binding.ivBack as FloatingActionButton).setOnClickListener(ClickListener3(activity, 26))
    // Launched in lifecycleScope, so this coroutine is cancelled when the activity's lifecycle is
    // destroyed.
    activity.lifecycleScope.launch(block = SummaryCallbackBlock(activity, null))
    activity.lifecycleScope.produceChannelScope(block = SummaryLoadBlock(activity, null))
    AnalyticsHelper.shownNewsIds
    // A missing "from" extra is reported as an empty string.
    val from = activity.intent.getStringExtra("from").orEmpty()
    val isVideo = if (news.isVideo) "yes" else "no"
    // For a video item with id 42 and no "from" extra, the event carries from="", news_id="42" and
    // is_video="yes".
    AppContainer.getAnalytics().trackEvent(
        "news_overview_pv",
        Pair("from", from),
        Pair("news_id", news.id.toString()),
        Pair("is_video", isVideo)
    )

    // The counter is kept in the shared cache, so it accumulates across summary visits and is
    // logged after each increment.
    AppContainer.getCache().let { cache ->
        cache.enterSummaryTimes = cache.enterSummaryTimes + 1
        LoggerHolder.logger.info("进入概览页次数：${cache.enterSummaryTimes}")
    }

    // The ad is requested only after listeners, the list and analytics are in place.
    SummaryAdManager.showAd(activity)
}
