/*
 * Shows the news feed of one source that arrives in the intent's "bundle" extra under "data", with
 * pull-to-refresh and live follow state. onCreate finishes at once when no source can be read;
 * otherwise it builds the views, starts the collectors in initListener and only then seeds
 * SourceViewModel with the source. Three flows drive the screen: newsFeed fills the FeedAdapter
 * and the title, feedState drives the refresh spinner and error toasts, and followedSources keeps
 * the follow state of the adapter's rows in step. Pull-to-refresh calls refresh(true), while the
 * first load uses refresh(false).
 */
package com.elteren.news.radar.ui.follow

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.BundleExtensions
import app.core.FeedAdapter
import app.core.FeedItemDecoration
import app.core.ScrollStateListener
import app.core.SectionDividerDecoration
import app.core.SourceViewModel
import app.core.observeFlow
import app.core.is_followed
import app.core.name
import app.core.openNewsDetail
import app.core.set
import app.core.toast
import com.elteren.news.radar.databinding.ActivityChannelDetailBinding
import info.garlalix.news.model.NewsSource
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChannelDetailActivity: BaseNewsActivity() {

    private val viewModel: SourceViewModel by viewModels()

    private val adapter: FeedAdapter by lazy {
        FeedAdapter(onRead = {
            openNewsDetail(it, false, canHideReadButton = true, base64String = null)
        })
    }

    /**
     * Set once in onCreate after the null check, so it is initialized before init() and the
     * collectors run.
     */
    private lateinit var source: NewsSource


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra("bundle")
        val argumentSource = bundle?.let {
            BundleExtensions.getParcelableCompat(it, "data", NewsSource::class.java)
        }
        if (argumentSource == null) {
            finish()
            return
        }
        // Reads the bundle again only to log where the screen was opened from; no event is sent
        // when "from" is absent or the source was missing.
        intent.getBundleExtra("bundle")?.getString("from")?.run {
            AppContainer2.analytics().logEvent("channel_homepage_pv", "from" to this)
        }
        source = argumentSource
        init()
        initListener()
        // Inside run the view model is the innermost receiver, so source and followedSources here
        // are the view model's members, not the activity's.
        viewModel.run {
            source = argumentSource
            followedSources.set(argumentSource.copy())
            // The initial refresh(false) is issued only when hasEntries(false) holds for the
            // current follow state; otherwise only the observation and the info load below start
            // it.
            if (followState.value.hasEntries(false)) {
                refresh(false)
            }
            observeFlow(followState, true)
            // Loading the source info runs in the view model's scope, so it is not tied to this
            // activity's lifecycle.
            viewModelScope.launch {
                loadSourceInfo(argumentSource)
            }
        }
        lifecycleScope.launch {
            // Each emission with a source re-marks that source's rows by id; a null value is
            // skipped and leaves the list untouched.
            viewModel.followedSources.collectLatest {
                if (it == null) return@collectLatest
                adapter.refreshSourceFollowState(it.id, it.is_followed)
            }
        }
    }

    private lateinit var binding: ActivityChannelDetailBinding

    private fun init() {
        binding = ActivityChannelDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Back always closes the screen; there is no inner history to step through.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        binding.titleBar.setNavigationOnClickListener { finish() }
        binding.refreshLayout.run {
            setColorSchemeResources(UtilsR.color.color_primary)
            setOnRefreshListener { refreshData(true) }
        }
        binding.recyclerView.run {
            addItemDecoration(FeedItemDecoration(this@ChannelDetailActivity))
            // Avoid flicker when a single item is updated
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = this@ChannelDetailActivity.adapter
            // On each scroll state change the adapter recomputes its play index and redraws only
            // the positions it reports as changed.
            addOnScrollListener(ScrollStateListener {
                this@ChannelDetailActivity.adapter.updatePlayIndex(this) { position ->
                    this@ChannelDetailActivity.adapter.notifyItemChanged(position)
                }
            })
            addItemDecoration(SectionDividerDecoration(this@ChannelDetailActivity))
        }
    }

    private fun initListener() {
        // The inner launch lets both collectors run side by side; collectLatest suspends while its
        // flow is active, so a second collect placed after it would wait for the first flow to
        // finish.
        lifecycleScope.launch {
            launch {
                viewModel.newsFeed.collectLatest {
                    if (it == null) return@collectLatest
                    adapter.submitList(it)
                    // The title is taken from the view model's source each time a feed list
                    // arrives, so it follows whatever source the view model holds.
                    binding.titleBar.title = viewModel.source.name
                }
            }
            viewModel.feedState.collectLatest {
                binding.refreshLayout.isRefreshing = it.loading
                // Both null and blank errors are ignored; only a message with visible text is
                // toasted.
                if (!it.error.isNullOrBlank()){
                    toast(it.error)
                }
            }
        }
    }

    private fun refreshData(refresh: Boolean) {
        viewModel.refresh(refresh)
    }

}
