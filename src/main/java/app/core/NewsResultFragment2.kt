/*
 * Shows news search results in a RecyclerView, with an empty view kept in a stub. On view creation
 * it binds the layout, starts a config fetch, schedules one delayed refresh when online and
 * registers the item delegates. Two view-scoped collectors then send each non-null list into the
 * adapter and force a full rebind on each empty emission.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

@Suppress("DEPRECATION")
class NewsResultFragment2 : VisibilityAwareFragment(R.layout.fragment_news_result) {

    /**
     * activityViewModels scopes this to the host activity, so every fragment of that activity
     * shares the same instance.
     */
    val viewModel: NewsSearchViewModel by activityViewModels()

    val listViewModel: Handler2 by viewModels()

    /**
     * Stays null until emptyStub inflates, so showNewsList handles both states.
     */
    internal var emptyBinding: SearchResultEmptyBinding? = null

    internal lateinit var binding: BindingHolder

    internal fun showNewsList() {
        emptyBinding?.let {
            binding.recyclerView.visibility = View.VISIBLE
            // INVISIBLE hides the empty view but keeps its layout space.
            it.root.visibility = View.INVISIBLE
        } ?: run {
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = BindingHolder.bind(view)

        binding.emptyStub.setOnInflateListener { _, inflated ->
            try {
                emptyBinding = SearchResultEmptyBinding.bind(inflated)
                showNewsList()
            } finally {
                // Runs even if the binding step throws, so the stub always ends up GONE after it
                // inflates.
                binding.emptyStub.visibility = View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { ConfigFetchSuspend(this@NewsResultFragment2).run() }
        // Uses the fragment's scope, not the view's, so it outlives view recreation. When online
        // it waits 600 ms, then refreshes once.
        this.lifecycleScope.launch {
            if (NetUtils.isOnline()) {
                delay(600)
                listViewModel.refresh()
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(view.context)
            // dp_16 is converted to whole pixels and used as both divider insets.
            val padding = DimenUtils.getDimension(UtilsR.dimen.dp_16).toInt()
            addDividerDecoration(
                startPadding = padding,
                endPadding = padding
            )
        }
        val newsAdapter = DelegateAdapter(0)
        val delegatesManager = newsAdapter.delegatesManager
        delegatesManager.addDelegate(
            9,
            false,
            Analytics.newsDelegate(
                onLongClick = { title, newsData ->
                    showMenuOnLongClick(title, newsData, lifecycle)
                },
                showBigPicture = true
            )
        )
        // The lambda passed here calls listViewModel.refresh again.
        delegatesManager.addDelegate(3, false, UserListDelegates.showWord2 {
            listViewModel.refresh()
        })
        delegatesManager.addDelegate(0, false, CloudConfigStore.emptyDelegate())
        binding.recyclerView.adapter = newsAdapter
        // A zero remove duration makes removed rows vanish without animation.
        binding.recyclerView.itemAnimator?.removeDuration = 0
        viewLifecycleOwner.lifecycleScope.launch {
            listViewModel.list
                .filterNotNull()
                .collect { newsAdapter.submitList(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            listViewModel.empty
                .filterNotNull()
                .collect { newsAdapter.notifyDataSetChanged() }
        }
    }

    companion object {
        private val TAG: String = NewsResultFragment2::class.java.simpleName
    }
}
