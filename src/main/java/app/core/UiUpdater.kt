/*
 * Applies flow values to BookmarkNewsFragment by mode: mode 0 takes a NewsItem list for the
 * adapter, any other mode a Boolean that toggles the back button; both end with
 * refreshEditControls.
 */
package app.core

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class UiUpdater(
    val owner: BookmarkNewsFragment,
    val mode: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> { // collects the item list
                val list = value as List<NewsItem>
                val binding = owner.binding
                // isRefreshing follows hasEntries() on the view model's current ui state, read at
                // emit time, not on the emitted list.
                binding.refreshLayout.isRefreshing = owner.viewModel.uiState.value.hasEntries()
                owner.adapter.submitItems(list)
                owner.refreshEditControls()
            }
            else -> { // collects the back-button visibility flag
                val isSelecting = value as Boolean
                owner.binding.toolbar.ivBack.visibility = if (isSelecting) View.VISIBLE else View.GONE
                owner.adapter.notifyDataSetChanged()
                owner.refreshEditControls()
            }
        }
    }
}
