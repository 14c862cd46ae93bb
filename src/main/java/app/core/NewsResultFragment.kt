/*
 * A fragment that shows a news result list. On view creation it binds the layout, builds an
 * adapter with a submit item type and a news item type, and launches two jobs in lifecycleScope
 * that receive the fragment, the second also the adapter. The empty view sits in a ViewStub and
 * exists only once inflated. updateEmptyState reads binding, so it must not run before
 * onViewCreated has set it.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import kotlin.jvm.internal.Reflection
import androidx.lifecycle.lifecycleScope

class NewsResultFragment : VisibilityAwareFragment(R.layout.fragment_news_result) {
    val sharedViewModel: SharedSearchViewModel by ContextHolder.viewModelLazy(this, Reflection.getOrCreateKotlinClass(SharedSearchViewModel::class.java), ViewModelStoreProvider(this, 0), ViewModelStoreProvider(this, 1), ViewModelStoreProvider(this, 2))
    val newsViewModel: ApiService by run {
        // The owner is resolved lazily without synchronization
        val owner = LazyFactory.createWithMode(LazyMode.NONE, LazyInitializer(ViewModelStoreProvider(this, 3), 15))
        // All three providers share the single owner object built on the line above.
        ContextHolder.viewModelLazy(this, Reflection.getOrCreateKotlinClass(ApiService::class.java), LazyValueProvider(owner, 12), LazyValueProvider(owner, 13), FactoryProducer(6, this, owner))
    }
    lateinit var binding: BindingHolder
    /**
     * onViewCreated never sets this, so readers must check isInitialized first, as
     * updateEmptyState does.
     */
    lateinit var emptyBinding: SearchResultEmptyBinding

    companion object {
        const val OFF_SCREEN_PAGES = 0
        private val TAG: String = NewsResultFragment::class.java.simpleName

        // Shows the result list and hides the empty view if it has been inflated
        @JvmStatic
        fun updateEmptyState(fragment: NewsResultFragment) {
            // Either way the list ends up visible. The empty view is hidden only when it exists,
            // because reading an unset lateinit property throws.
            if (fragment::emptyBinding.isInitialized) {
                (fragment.binding.recyclerView as RecyclerView).setVisibility(View.VISIBLE)
                fragment.emptyBinding.root.setVisibility(View.INVISIBLE)
                return
            }
            (fragment.binding.recyclerView as RecyclerView).setVisibility(View.VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val newBinding = BindingHolder.bind(view)
        // binding is stored before the jobs below are launched, since they receive this fragment
        // and updateEmptyState reads binding.
        this.binding = newBinding
        (newBinding.emptyStub as ViewStub).setOnInflateListener(StubInflateListener(this, 1))
        MiscUtils2.launchJob(this.lifecycleScope, null, NewsResultStateJob(this, null), 3)
        val recyclerView = this.binding.recyclerView as RecyclerView
        // LinearLayoutManager built from a context alone lays items out in a single vertical list.
        recyclerView.setLayoutManager(LinearLayoutManager(view.context))
        val onSubmitClickListener = ClickHandler(this, 23)
        val nbVar = ItemAdapter()
        // View type 3 is the submit item, view type 1 the regular news item
        val submitDelegate = AdapterDelegateFactory.createSubmitDelegate(onSubmitClickListener)
        val delegatesManager = nbVar.delegatesManager
        delegatesManager.addDelegate(3, false, submitDelegate)
        val matcher = DelegateMatcher(28)
        val initializer = DelegateInitializer(28)
        val binder = DelegateBinder(3, 27)
        val inflater = DelegateInflater.instance
        delegatesManager.addDelegate(1, false, ItemDelegate(matcher, binder, initializer, inflater))
        MiscUtils2.launchJob(this.lifecycleScope, null, NewsListSubmitJob(this, nbVar, null), 3)
        recyclerView.setAdapter(nbVar)
        recyclerView.addOnScrollListener(
            ScrollStateListener(UiActionHandler(this, 22), 1)
        )
        // 25 marks the arguments left at their defaults
        AndroidUtils.applyPadding(recyclerView, 0, ResourceUtils.dimension(UtilsR.dimen.dp_16).toInt(), ResourceUtils.dimension(UtilsR.dimen.dp_16).toInt(), 0, 0, 25)
    }

}
