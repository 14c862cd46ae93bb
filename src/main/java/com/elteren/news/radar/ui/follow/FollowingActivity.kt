/*
 * Lists the news sources the user follows and lets them follow or unfollow from the list. The
 * NewsSourceViewModel's followState is collected into the FollowingAdapter, whose header refresh
 * indicator mirrors the loading flag. When rows change, the adapter reports the changes back, and
 * the view model applies them and then reloads the sources, which sends a new followState through
 * the same collector.
 */
package com.elteren.news.radar.ui.follow

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.FollowMoreClickListener
import app.core.FollowingAdapter
import app.core.NewsSourceViewModel
import app.core.SectionDividerDecoration
import com.elteren.news.radar.R
import com.elteren.news.radar.databinding.ActivityFollowingBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FollowingActivity: BaseNewsActivity() {

    val viewModel: NewsSourceViewModel by viewModels()

    internal val adapter: FollowingAdapter by lazy {
        // Duplicate entries are dropped before they reach the view model, e.g. [a, a, b] becomes
        // [a, b]; the changes are applied first, then the sources are reloaded.
        FollowingAdapter(onItemChanged = { logChanges, _ ->
            val changes = logChanges.distinct()
            viewModel.onFollowingChanged(changes, canForRefresh = true)
            viewModel.refreshSources(true)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("from")?.let {
            AppContainer2.analytics().logEvent("channel_following_pv", "from" to it)
        }
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        init()
    }

    internal lateinit var binding: ActivityFollowingBinding

    private fun init() {
        binding = ActivityFollowingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.btnFollowMore.setOnClickListener(FollowMoreClickListener())
        binding.titleBar.tvTitle.setText(
                R.string.following,
        )
        binding.recyclerView.run {
            adapter = this@FollowingActivity.adapter
            // A zero change duration makes a row update its follow state instantly instead of
            // cross-fading.
            itemAnimator?.changeDuration = 0
            addItemDecoration(SectionDividerDecoration(this@FollowingActivity))
        }
        lifecycleScope.launch {
            viewModel.followState.collectLatest { sources ->
                when(val data = sources.data){
                    // With no data the list is cleared, and the header still shows whether a load
                    // is in progress.
                    null -> {
                        this@FollowingActivity.adapter.headRefreshing = sources.loading
                        // The one-pixel scroll runs only after the empty list has been committed,
                        // since it is passed as the commit callback.
                        this@FollowingActivity.adapter.submitList(emptyList()) {
                            binding.recyclerView.scrollBy(0,1)
                        }
                    }
                    else -> {
                        this@FollowingActivity.adapter.headRefreshing = sources.loading
                        this@FollowingActivity.adapter.submitList(data)
                    }
                }
            }
        }
    }

}
