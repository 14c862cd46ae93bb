/*
 * Shows a list of bookmarked news with an edit mode for selecting and deleting entries. The
 * fragment binds a header, a delete bar, a swipe-refresh layout and a RecyclerView, and routes
 * their clicks to ListViewModel. Two coroutines tied to the view lifecycle collect the view
 * model's flows: uiState stops the refresh spinner, and choices fills the adapter and updates the
 * edit controls. Each time the fragment becomes visible it calls load() and starts refresh().
 */
package app.core

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.page.GeneralKeys
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.launch
import app.core.ot

class BookmarkNewsFragment : VisibilityAwareFragment(R.layout.activity_me_news) {
    lateinit var binding: FreeShortNewBinding
    private val viewModel: ListViewModel by viewModels()
    /**
     * The adapter is built when the fragment is constructed, but the listener reaches viewModel
     * only when a row is clicked, so the lazy view model is not created early.
     */
    private val adapter = run {
        val listener = { item: Any -> viewModel.onItemClick(item) }
        BookmarkListAdapter(listener).apply {
            // News rows are registered under view type 2, the coin header under view type 4.
            delegatesManager.addDelegate(
                2,
                true,
                ot(
                    { inflater, parent ->
                        HtimeNewsBinding.inflate(inflater, parent, false)
                    },
                    { item, _, _ -> item is NewsItemUiState },
                    { HtimeActionHandler(it, GeneralKeys.REFERRER_ME) },
                    { it.root },
                ),
            )
            // The header's match rule ignores the item and checks only the position, so it matches
            // whatever item sits at index 0.
            delegatesManager.addDelegate(
                4,
                true,
                ot(
                    { inflater, parent ->
                        ArsonistCoinHeaderBinding.inflate(inflater, parent, false).apply {
                            // The header row is stretched to the parent's full width and height.
                            root.updateLayoutParams {
                                width = ViewGroup.LayoutParams.MATCH_PARENT
                                height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        }
                    },
                    { _, _, position -> position == 0 },
                    { CoinHeaderBinder(listener) },
                    { it.root },
                ),
            )
        }
    }

    companion object {
        private val TAG = BookmarkNewsFragment::class.java.simpleName

        /**
         * Reads the binding, so it may run only after onViewCreated has set it. In edit mode,
         * ivRight shows the checked or unchecked icon for select-all. The delete bar is enabled
         * only while at least one item is selected: with 3 items and 1 selected, it is enabled and
         * the icon is unchecked. Outside edit mode, the delete bar is hidden and the edit icon is
         * enabled only for a non-empty list.
         */
        private fun refreshEditControls(v: BookmarkNewsFragment) {
            val vEditMode = v.viewModel.isEditing
            if (vEditMode) {
                val vAllChecked = v.viewModel.areAllSelected()
                val vSelectView = v.binding.header.ivRight
                vSelectView.setImageResource(
                    when (vAllChecked) {
                        true -> R.drawable.ic_checked_white
                        else -> R.drawable.ic_uncheck_white
                    },
                )
                vSelectView.setEnabledWithDimming(true)

                val vDeleteView = v.binding.layoutDelete
                vDeleteView.isVisible = true
                vDeleteView.setEnabledWithDimming(v.viewModel.choices.value.items.any { it.isSelected })

            } else {
                val vSelectView = v.binding.header.ivRight
                vSelectView.setImageResource(R.drawable.ic_edit_white)
                vSelectView.setEnabledWithDimming(v.viewModel.choices.value.items.isNotEmpty())

                val vDeleteView = v.binding.layoutDelete
                vDeleteView.isVisible = false
            }
        }
    }

    /**
     * refresh() runs in viewModelScope, so it keeps going after the view is destroyed.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            viewModel.load()
            viewModel.viewModelScope.launch {
                viewModel.refresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.logEvent("me_bookmark_back")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FreeShortNewBinding.bind(view).apply {
            with(header) {
                // The header height is fixed at 64dp.
                root.layoutParams.height = dpToPx(64).toInt()

                // The back button stays hidden even though it has a click handler.
                ivBack.isVisible = false
                ivBack.setImageResource(R.drawable.ic_edit_clear)
                ivBack.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                // The controls are updated right after toggling, because toggleEditing may not
                // emit a new choices value.
                ivRight.setOnClickListener {
                    viewModel.toggleEditing()
                    refreshEditControls(this@BookmarkNewsFragment)
                }
                ivRight.isVisible = true
                third.text = toolbar.context.getString(R.string.bookmark)
                (third.layoutParams as LinearLayoutCompat.LayoutParams).marginStart = dpToPx(8).toInt()
                third.setTextAppearance(UtilsR.style.Headline_HT_InterBold)
                third.setTextColor(ContextCompat.getColor(toolbar.context, UtilsR.color.white))
            }
            // The controls change after deletion only when choices emits the new list.
            layoutDelete.setOnClickListener {
                viewModel.deleteSelected()
            }
            recyclerView.apply {
                addDividerDecoration(
                    startPadding = dpElastic(UtilsR.dimen.dp_16).toInt(),
                    endPadding = dpElastic(UtilsR.dimen.dp_16).toInt(),
                )

                // Change animations are turned off only when the animator is a
                // NoChangeItemAnimator; any other animator is left as it is.
                val anim = itemAnimator
                (anim as? NoChangeItemAnimator)?.apply {
                    supportsChangeAnimations = false
                }

                // The listener asks the view model for the next page of items.
                addOnScrollListener(
                    RecyclerViewScrollListener {
                        viewModel.loadMore()
                    },
                )

                layoutManager = LinearLayoutManager(toolbar.context, LinearLayoutManager.VERTICAL, false)
                adapter = this@BookmarkNewsFragment.adapter
            }
            swipeRefresh.apply {
                setColorSchemeResources(UtilsR.color.color_primary)
                setOnRefreshListener {
                    viewModel.load()
                }
            }
        }

        // Every uiState emission stops the spinner, whatever the state holds.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                binding.swipeRefresh.isRefreshing = false
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each choices emission replaces the adapter's items and then updates the edit
            // controls to match the new selection.
            viewModel.choices.collect { state ->
                adapter.items = state.items
                refreshEditControls(this@BookmarkNewsFragment)
            }
        }
    }
}
