/*
 * Shows a refreshable list whose rows come from a ReadHistoryAdapter with two view types, under an
 * action bar with a back button, a delete icon and a title. onCreate binds the layout, configures
 * the action bar, sets up the RecyclerView and SwipeRefreshLayout, then starts two coroutines: a
 * task on the activity's lifecycleScope and, after startLoading, a load task on the view model's
 * viewModelScope. The view model comes from viewModels(), so one instance is kept across
 * recreation while onCreate still reruns startLoading each time.
 */
package com.elteren.news.radar.ui.me.news

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActivityCollectTask
import app.core.AndroidUtils
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.Consumer2
import app.core.Coroutines
import app.core.DimenUtils
import app.core.FreeShortNewBinding
import app.core.ItemBinder
import app.core.ItemCallbacks
import app.core.ItemChangeAnimator
import app.core.ItemDelegate
import app.core.LayoutBinding2
import app.core.ReadHistoryAdapter
import app.core.ReadActionClickListener
import app.core.ReadRefreshListener as RefreshListener
import app.core.RowBinder
import app.core.RowPredicate
import app.core.ScrollCallback
import app.core.ScrollStateListener
import app.core.TypePredicate
import app.core.ViewBindingFactory
import app.core.ViewFinder
import app.core.ViewModelLoadTask
import app.core.addItemSpacing
import app.core.supportsChanges
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import info.garlalix.utils.StatusBarView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

class MeReadActivity : BaseNewsActivity() {
    lateinit var binding: FreeShortNewBinding
    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes.
     */
    val viewModel: Consumer2 by viewModels()

    // 列表项代理：视图类型2与4
    val adapter: ReadHistoryAdapter = ReadHistoryAdapter(null).apply {
        // View type 2 pairs inflateNews with ItemCallbacks.first, and view type 4 pairs
        // inflateEmpty with ItemCallbacks.second.
        delegates.addDelegate(
            2, true,
            ItemDelegate(ItemCallbacks.inflateNews, RowPredicate(3, 29), RowBinder(29), ItemCallbacks.first)
        )
        delegates.addDelegate(
            4, true,
            ItemDelegate(ItemCallbacks.inflateEmpty, RowPredicate(3, 0), RowBinder(0), ItemCallbacks.second)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FreeShortNewBinding.bindFeed(layoutInflater.inflate(R.layout.activity_me_news, null, false))
        setContentView(binding.root as LinearLayoutCompat)

        (binding.backgroundView as StatusBarView).visibility = View.GONE
        val actionBar = binding.headerView as LayoutBinding2
        (actionBar.second as AppCompatImageView).setOnClickListener { finish() }
        val rightIcon = actionBar.first as AppCompatImageView
        rightIcon.setOnClickListener(ReadActionClickListener(this, 1))
        rightIcon.visibility = View.VISIBLE
        ((binding.headerView as LayoutBinding2).first as AppCompatImageView).setImageResource(R.drawable.ic_delete_white)
        val root = binding.root as LinearLayoutCompat
        (actionBar.third as AppCompatTextView).text = root.context.getString(R.string.read)

        val recyclerView = binding.contentView as RecyclerView
        // Adds dp_16 of spacing at the start and end; getDimension returns a float, which toInt
        // truncates.
        AndroidUtils.addItemSpacing(
            recyclerView,
            start = DimenUtils.getDimension(UtilsR.dimen.dp_16).toInt(),
            end = DimenUtils.getDimension(UtilsR.dimen.dp_16).toInt()
        )
        (recyclerView.itemAnimator as? ItemChangeAnimator)?.supportsChanges = false
        recyclerView.addOnScrollListener(ScrollStateListener(ScrollCallback(this, 19), 1))
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        recyclerView.adapter = adapter

        val swipeRefresh = binding.overlayView as SwipeRefreshLayout
        swipeRefresh.setColorSchemeResources(UtilsR.color.color_primary)
        swipeRefresh.setOnRefreshListener(RefreshListener(this, 29))

        // Launched on lifecycleScope, so this task is cancelled when the activity is destroyed.
        Coroutines.launch(this.lifecycleScope, null, ActivityCollectTask(this, null), 3)
        val readViewModel = viewModel
        readViewModel.startLoading()
        // This task runs in viewModelScope, so it is cancelled when the view model is cleared
        // rather than when this activity is destroyed.
        Coroutines.launch(readViewModel.viewModelScope, null, ViewModelLoadTask(readViewModel, null), 3)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit event is logged on every destroy, which includes recreation after a
        // configuration change.
        ViewFinder.logEvent(AppContainer2.getAnalytics(), "me_read_back")
    }

}
