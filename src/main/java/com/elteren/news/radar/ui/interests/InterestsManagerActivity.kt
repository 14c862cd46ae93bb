/*
 * Shows the user's interest categories in a wrapping grid and, when the screen is destroyed after
 * a change, schedules a background refresh with the chosen categories. onCreate builds the binding
 * by hand, wires the back button and title, and feeds every list emitted by the view model's
 * category flow into the adapter. A tap on a category flips its selection through the view model.
 * onDestroy then checks the view model's changed flag and hands the selected set to the unique
 * refresh work.
 */
package com.elteren.news.radar.ui.interests

import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseNewsActivity
import app.core.BindingHolder
import app.core.CategoryAdapter
import app.core.LayoutBinding
import app.core.InterestsViewModel
import app.core.ViewLookup
import androidx.work.WorkManager
import androidx.work.OneTimeWorkRequest
import com.renrafen.lib.config.GlobalConfig
import com.google.android.flexbox.FlexboxLayoutManager
import com.elteren.news.radar.R
import com.elteren.news.radar.work.RefreshCategoryWork
import kotlinx.coroutines.launch
import android.view.View
import androidx.work.ExistingWorkPolicy

class InterestsManagerActivity : BaseNewsActivity() {
    lateinit var binding: BindingHolder
    private val viewModel by viewModels<InterestsViewModel>()
    /**
     * Created lazily on first use in onCreate; the click callback passes the opposite of the
     * category's current flag, so each tap toggles the selection.
     */
    internal val adapter: CategoryAdapter by lazy {
        CategoryAdapter { category ->
            // 切换选中状态
            viewModel.onCategorySelected(category, !category.isSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_list, null, false)
        // Binding is built by hand; a missing required child view aborts with its resource name
        var id = R.id.recyclerView
        val recyclerView = ViewLookup.findChildViewById(id, view) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.titleBar
            val titleBarView = ViewLookup.findChildViewById<View>(id, view)
            if (titleBarView != null) {
                val titleBar = LayoutBinding.bind(titleBarView)
                val root = view as LinearLayout
                binding = BindingHolder(root, recyclerView, titleBar, 1)
                setContentView(root)
                ((binding.second as LayoutBinding).second as AppCompatImageView).setOnClickListener { finish() }
                ((binding.second as LayoutBinding).third as AppCompatTextView).setText(R.string.your_interests)
                (binding.first as RecyclerView).layoutManager = FlexboxLayoutManager(this)
                (binding.first as RecyclerView).adapter = adapter
                // Collection runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed; each emitted list replaces the adapter contents through submitList.
                lifecycleScope.launch {
                    viewModel.categories.collect {
                        adapter.submitList(it)
                    }
                }
                return
            }
        }
        // id still holds the last lookup attempted, so the message names whichever required view
        // was missing first, recyclerView or titleBar.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        val value = viewModel
        // Work is scheduled only when the view model reports a change; leaving the screen without
        // toggling anything enqueues nothing.
        if (value.isChanged) {
            // The selection reaches the worker through a static field on RefreshCategoryWork
            // rather than the request's input data, and it is assigned before the request is built
            // and enqueued.
            RefreshCategoryWork.pendingCategories = value.selectedCategories
            val builder = OneTimeWorkRequest.Builder(RefreshCategoryWork::class.java)
            val request = (builder.addTag("RefreshCategoryWork") as OneTimeWorkRequest.Builder).build() as OneTimeWorkRequest
            // REPLACE cancels any pending or running work with the same unique name, so leaving
            // this screen several times keeps only the latest refresh.
            WorkManager.getInstance(GlobalConfig.getInstance().globalContext)
                .beginUniqueWork("RefreshCategoryWork", ExistingWorkPolicy.REPLACE, request)
                .enqueue()
        }
        super.onDestroy()
    }
}
