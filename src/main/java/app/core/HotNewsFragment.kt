/*
 * Shows the hot news list. onViewCreated looks up three child views, wraps them in a
 * BindingHolder, and attaches the adapter, a vertical layout manager, a scroll listener and a
 * divider decoration to the RecyclerView. It then launches a collector on the fragment's
 * lifecycleScope, starts a load on the activity-scoped view model and logs a page-view event. The
 * adapter is built once per fragment instance, with delegates registered for view types 2, 0 and
 * 4.
 */
package app.core

import androidx.fragment.app.activityViewModels
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import app.core.ea0
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope

class HotNewsFragment
    : VisibilityAwareFragment(R.layout.fragment_hot_news_list) {
    // Scoped to the activity through activityViewModels, so fragments in the same activity share
    // this instance and its from, loadJob and uiState.
    val viewModel: Supplier2 by activityViewModels()
    // Assigned only in onViewCreated, after all three views are found; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var mBinding: BindingHolder

    //region Fields
    companion object {
        val TAG: String = HotNewsFragment::class.java.simpleName
    }

    // View types 2 and 4 use view-binding delegates, view type 0 the shared one
    val adapter = NewsListAdapter(0).also { newsAdapter ->
        val newsBinding = BindingInflater(8)
        val newsInitializer = DelegateInitializer(12)
        val newsMatcher = ItemMatcher(3, 6)
        val newsDelegate = BindingAdapterDelegate(newsBinding, newsMatcher, newsInitializer, LayoutInflaters.newsItem)
        val manager = newsAdapter.delegatesManager
        manager.addDelegate(2, false, newsDelegate)
        manager.addDelegate(0, false, CommonDelegates.defaultDelegate())
        val extraBinding = BindingInflater(20)
        val extraInitializer = DelegateInitializer(21)
        val extraMatcher = ItemMatcher(3, 19)
        manager.addDelegate(4, false, BindingAdapterDelegate(extraBinding, extraMatcher, extraInitializer, LayoutInflaters.extraItem))
    }
//endregion

    //region Overrides


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // missingId is updated before each lookup, so if any lookup returns null, the exception at
        // the end names the view that failed.
        var missingId = R.id.hot_news_show_more
        val showMore = ViewLookup.findChildViewById(missingId, view) as TextView?
        if (showMore != null) {
            missingId = R.id.hot_news_title
            val title = ViewLookup.findChildViewById(missingId, view) as FrameLayout?
            if (title != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewLookup.findChildViewById(missingId, view) as RecyclerView?
                if (recyclerView != null) {
                    // The root view must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    mBinding = BindingHolder(view as LinearLayout, showMore, title, recyclerView)
                    showMore.setOnClickListener(ClickListener3(this, 12))
                    (mBinding.recyclerView as RecyclerView).setAdapter(adapter)
                    (mBinding.recyclerView as RecyclerView).setLayoutManager(LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false))
                    // dp_4 is converted to pixels and truncated to Int, then passed as spacing to
                    // the divider decoration below.
                    val spaceHeight = DimenUtils.getDimension(dimen.dp_4).toInt()
                    (mBinding.recyclerView as RecyclerView).addOnScrollListener(NewsScrollListener(null, 3))
                    AndroidUtilsCalls.addDividerDecoration(mBinding.recyclerView as RecyclerView, color.gray_F0F0F0, 0, 0, spaceHeight, 0, 22)


                    CoroutineLauncher.launch(this.lifecycleScope, null,
                        LifecycleCollector(this, null), 3)

                    // Start async load immediately
                    val model = viewModel
                    model.from = "hot"
                    // The previous job is captured before loadJob is replaced, and is handed to
                    // the new task.
                    val previousJob = model.loadJob
                    model.loadJob = CoroutineLauncher.launch(model.viewModelScope, null,
                        HotNewsLoadTask(previousJob, model, null), 3)

                    ea0.loadState(model, model.uiState, false)

                    val container = AppContainer2.eventLogger()

                    container.logEvent(
                        "hot_news_pv",
                        arrayOf(
                            Pair("for", "hot"),
                        )
                    )
                    return
                }
            }
        }
        // Reached only when one of the three lookups returns null; getResourceName turns missingId
        // into its full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    //endregion
}
