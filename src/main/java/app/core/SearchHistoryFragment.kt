/*
 * Binds the search history layout and sets up the delete icon and its click listener. It starts a
 * block in the fragment's lifecycle scope, sets dp_8 spacing between history chips and then starts
 * a load in the view model's scope.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.FlowTextViewGroup
import info.garlalix.utils.R.dimen
import kotlin.jvm.internal.Reflection
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

class SearchHistoryFragment : VisibilityAwareFragment(R.layout.fragment_news_search_history) {
    companion object {
        val TAG: String = SearchHistoryFragment::class.java.simpleName
    }

    lateinit var binding: BindingHolder
    /**
     * Created lazily from three owner lambdas, so the view model is first built when onViewCreated
     * reads it.
     */
    private val historyViewModel: SearchHistoryViewModel by NewsEntityMapper.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchHistoryViewModel::class.java), OwnerViewModelLambda(this, 0), OwnerViewModelLambda(this, 1), OwnerViewModelLambda(this, 2))
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing view throws a NullPointerException that names the resource. The title is only
        // checked and is not kept.
        val deleteView = ImageTransformations.findChildViewById(R.id.news_search_history_delete, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.news_search_history_delete))
        ImageTransformations.findChildViewById(R.id.news_search_history_title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.news_search_history_title))
        val container = ImageTransformations.findChildViewById(R.id.search_history_container, view) as FlowTextViewGroup?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.search_history_container))
        // Later code reads primaryView as the delete icon and secondaryView as the history
        // container.
        binding = BindingHolder(view as ConstraintLayout, deleteView, container, 11)
        deleteView.setOnClickListener(HistoryClickListener(this, 0))
        (binding.primaryView as AppCompatImageView).setImageResource(R.drawable.ic_delete)
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed.
        CoroutineLaunchers.launch(this.lifecycleScope, null, HistoryObserveBlock(this, null), 3)
        // The same dp_8 margin is used both across and between rows.
        val margin = ResourceUtils.getDimension(dimen.dp_8).toInt()
        (binding.secondaryView as FlowTextViewGroup).setMarginHorizontalBetweenChildren(margin)
        (binding.secondaryView as FlowTextViewGroup).setMarginVerticalBetweenChildren(margin)
        val viewModel = historyViewModel
        // The load runs in viewModelScope, so it lasts until the view model is cleared, not just
        // while the view exists.
        CoroutineLaunchers.launch(viewModel.viewModelScope, null, HistoryLoadBlock(viewModel, null), 3)
    }
}
