/*
 * Shows a swipe-to-refresh list of notifications backed by NotifyViewModel, with a row built from
 * NotificationState that reflects whether system notifications are enabled. onCreate binds the
 * layout and wires the action bar (back, clear all), the list (dividers, load more, adapter) and
 * pull to refresh. It then starts three collectors: state replaces every adapter item, refreshing
 * drives the spinner, and stateFlow redraws the first row. The intent's news is handed to the view
 * model and load() runs only after the collectors exist. onResume compares the system notification
 * setting with the view model's cached flag and pushes a new NotificationState when they differ.
 */
package com.elteren.news.radar.ui.me.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActivityResultUtils
import app.core.AnalyticsConfig
import app.core.AppContext
import app.core.EventTracker
import app.core.BaseNewsActivity
import app.core.ConfirmDialog
import app.core.DelegationListAdapter
import app.core.ItemAnimatorWrapper
import app.core.ItemBindingState
import app.core.LayoutBinding
import app.core.LoadMoreScrollListener
import androidx.core.app.NotificationManagerCompat
import app.core.NotificationState
import app.core.NotifyHeaderBinding
import app.core.NotifyItem
import app.core.NotifyItemBinding
import app.core.NotifyViewModel
import app.core.StateTracker
import app.core.ViewBindingDelegate
import app.core.addDividerDecoration
import app.core.bindNotificationHeader
import app.core.bindNotifyItem
import app.core.extractNews
import com.elteren.news.radar.R
import info.garlalix.utils.R.color
import kotlinx.coroutines.launch
import app.core.PlainViewLookup

class NotifyActivity : BaseNewsActivity(), View.OnClickListener {

    companion object {
        @JvmField
        val TAG: String = NotifyActivity::class.java.simpleName
    }

    lateinit var binding: LayoutBinding

    val viewModel: NotifyViewModel by viewModels()

    val adapter: DelegationListAdapter

    /**
     * The adapter is built here because it is a val and must exist before onCreate attaches it;
     * rows are routed by item type, so NotificationState items get the header binding and
     * NotifyItem items get the item binding.
     */
    init {
        // One ItemBindingState instance is shared by every NotifyItem row this adapter binds.
        val itemState = ItemBindingState()
        val listAdapter = DelegationListAdapter(null)
        val delegatesManager = listAdapter.delegatesManager
        delegatesManager.addDelegate(
            2,
            true,
            ViewBindingDelegate(
                { inflater, parent -> NotifyHeaderBinding.inflate(inflater, parent, false) },
                { item, _, _ -> item is NotificationState },
                { bindNotificationHeader() },
                { parent -> LayoutInflater.from(parent.context) }
            )
        )
        delegatesManager.addDelegate(
            4,
            true,
            ViewBindingDelegate(
                { inflater, parent -> NotifyItemBinding.inflate(inflater, parent, false) },
                { item, _, _ -> item is NotifyItem },
                { bindNotifyItem(itemState) },
                { parent -> LayoutInflater.from(parent.context) }
            )
        )
        this.adapter = listAdapter
    }

    /**
     * Reacts only to the view with id iv_right, and only while the list has data; with an empty
     * list the tap is ignored and no dialog appears.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId != null && viewId == R.id.iv_right && viewModel.state.value.data.isNotEmpty()) {
            val dialog = ConfirmDialog(this, 0)
            dialog.title = getString(R.string.clear_all_notification)
            dialog.onConfirm = {
                viewModel.clearAll()
            }
            // Cancel and dismiss do nothing, so only confirming runs clearAll().
            dialog.onCancel = {}
            dialog.onDismiss = {}
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_notify, null, false)
        // missingId always holds the id of the lookup in progress, so if a lookup fails the
        // exception at the end names that exact view.
        var missingId = R.id.action_bar
        val actionBarView = PlainViewLookup.findChildViewById(missingId, root)
        if (actionBarView != null) {
            val actionBar = LayoutBinding.bind(actionBarView)
            missingId = R.id.recyclerView
            val recyclerView = PlainViewLookup.findChildViewById(missingId, root) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.refreshLayout
                val refreshLayout = PlainViewLookup.findChildViewById(missingId, root) as SwipeRefreshLayout?
                if (refreshLayout != null) {
                    // The root is cast directly, so a layout whose root is not a
                    // LinearLayoutCompat fails here with a ClassCastException.
                    val content = root as LinearLayoutCompat
                    binding = LayoutBinding(content, actionBar, recyclerView, refreshLayout)
                    setContentView(content)

                    ActivityResultUtils.register(this, this, "notify")

                    val eventsEnabled = AnalyticsConfig.enabled

                    // Logged on every onCreate, so a recreated activity logs the page view again.
                    EventTracker.logEvent(AppContext.getContext(), "notify_page_pv")

                    (binding.center as LayoutBinding).run {
                        (center as AppCompatTextView).text = getString(R.string.select_notify)
                        (start as AppCompatImageView).setOnClickListener {
                            finish()
                        }
                        (end as AppCompatImageView).run {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.ic_delete_white)
                            setOnClickListener { onClick(it) }
                        }
                    }

                    (binding.start as RecyclerView).run {
                        addDividerDecoration()
                        (itemAnimator as? ItemAnimatorWrapper)?.supportsChangeAnimations = false
                        addOnScrollListener(LoadMoreScrollListener({ viewModel.loadMore() }, 1))
                        layoutManager = LinearLayoutManager((binding.root as LinearLayoutCompat).context)
                        adapter = this@NotifyActivity.adapter
                    }

                    (binding.end as SwipeRefreshLayout).apply {
                        setColorSchemeResources(color.color_primary)
                        setOnRefreshListener {
                            viewModel.refresh()
                        }
                    }

                    // These collectors run in lifecycleScope, so they are cancelled when the
                    // activity is destroyed and not before.
                    lifecycleScope.launch {
                        viewModel.state.collect { state ->
                            adapter.items = state.data
                            // Every emission rebinds the whole list, with no diffing against the
                            // previous items.
                            adapter.notifyDataSetChanged()
                        }
                    }
                    lifecycleScope.launch {
                        viewModel.refreshing.collect { refreshing ->
                            refreshLayout.isRefreshing = refreshing
                        }
                    }
                    lifecycleScope.launch {
                        viewModel.stateFlow.collect {
                            // Whatever stateFlow emits, only position 0 is rebound.
                            adapter.notifyItemChanged(0)
                        }
                    }

                    val notifyViewModel = viewModel
                    // news is assigned before load() so the load sees the value taken from this
                    // intent.
                    notifyViewModel.news = intent.extractNews()
                    notifyViewModel.load()
                    StateTracker.track(notifyViewModel, notifyViewModel.state, false)
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        val notifyViewModel = viewModel
        val onComplete: (Boolean) -> Unit = {
            adapter.notifyDataSetChanged()
        }
        // Example: cached flag true, the user turns notifications off in system settings and
        // returns; enabled is false, the values differ, so NotificationState(false, true) is set,
        // the cache becomes false and the list is fully rebound. When they match, nothing happens.
        val enabled = NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled()
        if (notifyViewModel.isNotificationsEnabled != enabled) {
            val enabledNow = NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled()
            val updated = NotificationState(enabledNow, true)
            notifyViewModel.stateFlow.set(null, updated)
            notifyViewModel.isNotificationsEnabled = enabled
            onComplete(enabled)
        }
    }
}
