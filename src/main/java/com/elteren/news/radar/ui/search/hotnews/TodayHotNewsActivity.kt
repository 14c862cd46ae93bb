/*
 * Shows today's hot news in a vertical list under an action bar titled today_hot_news. onCreate
 * builds the views, attaches the activity's adapter and starts collecting results in the
 * activity's lifecycle scope. It then has the view model load with source "today_hot" and logs a
 * page view. Because the view model outlives recreation, each onCreate starts a new load that
 * first cancels the previous one.
 */
package com.elteren.news.radar.ui.search.hotnews

import app.core.HotNewsCollector
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AndroidUtilsCalls
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.BindingHolder
import app.core.ClickListener3
import app.core.DimenUtils
import app.core.HotNewsAdapter
import app.core.ScrollStateListener
import app.core.TodayHotNewsViewModel
import app.core.ViewLookup
import app.core.ViewModelUtils
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class TodayHotNewsActivity : BaseNewsActivity() {

    val viewModel:TodayHotNewsViewModel by viewModels()
    lateinit var binding:BindingHolder
    /**
     * Each activity instance gets its own adapter, attached to the list in onCreate; unlike the
     * view model, it is not kept across recreation.
     */
    val adapter: HotNewsAdapter = HotNewsAdapter()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_today_hot_news, null, false)
        val actionBarView = ViewLookup.findChildViewById<android.view.View>(R.id.action_bar, root)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.action_bar)
            )
        val actionBar = BindingHolder.bind(actionBarView)
        val newsList = ViewLookup.findChildViewById(R.id.news_content_rl, root) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.news_content_rl)
            )
        binding = BindingHolder(root as ConstraintLayout, actionBar, newsList, 5)
        (actionBar.first as AppCompatImageView).setOnClickListener(ClickListener3(this, 27))
        ((binding.first as BindingHolder).second as AppCompatTextView).setText(getString(R.string.today_hot_news))
        setContentView(binding.root as ConstraintLayout)

        (binding.second as RecyclerView).apply {
            AndroidUtilsCalls.addDividerDecoration(
                this,
                padBottom = DimenUtils.dpToPx(UtilsR.dimen.dp_16).toInt(),
                padTop = DimenUtils.dpToPx(UtilsR.dimen.dp_16).toInt()
            )
            // The qualified this is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@TodayHotNewsActivity.adapter
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            addOnScrollListener(ScrollStateListener(null, 3))
        }

        // This collection runs in lifecycleScope and stops when the activity is destroyed, while
        // the load below runs in viewModelScope.
        lifecycleScope.launch(block = HotNewsCollector(this@TodayHotNewsActivity))

        val todayHotNewsViewModel = viewModel
        todayHotNewsViewModel.source = "today_hot"
        // a new load replaces the one still running
        val previousJob = todayHotNewsViewModel.job
        todayHotNewsViewModel.job = todayHotNewsViewModel.viewModelScope.launch {
            previousJob?.cancelAndJoin()
            todayHotNewsViewModel.loadNews()
        }
        ViewModelUtils.dispatch(todayHotNewsViewModel, todayHotNewsViewModel.hotNewsEvent, false)

        // This runs on every onCreate, so a recreated screen is logged again.
        AppContainer2.analytics().logEvent(
            "hot_news_pv",
            arrayOf("for" to "today_hot")
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
