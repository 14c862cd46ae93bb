/*
 * Shows one news category as a swipe-to-refresh list and, for the ForYou category, a chain of
 * overlay items kept in feedAdapter. onCreate fills feedAdapter's items and registers a tab-click
 * handler with MainActivity, and onViewCreated builds the list binding and the NativeViewBinder
 * helper that collects news and load state. onVisibilityChanged drives the rest: on becoming
 * visible it syncs the notification setting and reports visible rows, then tries in turn to
 * consume a skip flag, show a pending resume item, reload stale content or show the next item; on
 * hiding it dismisses a showing tech or DH item. newsUIHelper is lateinit, so tab and visibility
 * callbacks must not arrive before onViewCreated.
 */
package app.core

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.widget.CompatRecyclerView
import info.garlalix.utils.R as ColorR
import kotlinx.coroutines.launch

class NewsFragment : VisibilityAwareFragment(R.layout.fragment_news), TabHostListener {

    /**
     * Read lazily from the arguments and may be null; the view model factory, feed controller and
     * list helper all receive this same value.
     */
    private val category by lazy { arguments?.getString("category_id") }
    private val viewModel: NewsEntityMapperHolder by viewModels { NewsViewModelFactory(category) }
    /**
     * Built on first access, which calls requireActivity, so it must not be touched before the
     * fragment is attached; onCreate is the first use.
     */
    val feedAdapter by lazy {
        ChannelFeedController(this, viewModel, category, requireActivity())
    }

    /**
     * Assigned only at the end of a successful onViewCreated; onTabClicked, hasPendingRefresh and
     * onVisibilityChanged read it and throw before that.
     */
    lateinit var newsUIHelper: NativeViewBinder
    lateinit var binding: NewsListBinding
    /**
     * Kept so onDestroy can remove the exact lambda instance added to MainActivity's tabHandlers,
     * since a newly created lambda would not match on remove.
     */
    private var tabHandler: (() -> Unit)? = null

    /**
     * Forwards to the parent fragment only when it implements TabHostListener; otherwise the call
     * is dropped.
     */
    override fun onChildTabChanged(position: Int) {
        (parentFragment as? TabHostListener)?.onChildTabChanged(position)
    }

    /**
     * A tab click logs and refreshes only when the helper reports a pending refresh; otherwise it
     * does nothing.
     */
    override fun onTabClicked() {
        val helper = newsUIHelper
        if (helper.hasPendingRefresh()) {
            val model = helper.model
            Analytics.logEvent(model.pageName(), "click_tab")
            model.refresh()
        }
    }

    override fun hasPendingRefresh(): Boolean {
        return newsUIHelper.hasPendingRefresh()
    }

    override fun onChildPageChanged(position: Int) {
        (parentFragment as? TabHostListener)?.onChildPageChanged(position)
    }

    override fun onVisibilityChanged(shown: Boolean) {
        HostedLog.i("NewsFragment onShownChange $shown $category")
        if (shown) {
            val helper = newsUIHelper
            // The Boolean argument is ignored; the callback only redraws the whole list so rows
            // reflect the new notification state.
            val onComplete: (Boolean) -> Unit = { helper.adapter.notifyDataSetChanged() }
            val newsModel = helper.model
            val application = AppHolder.getApplication()
            val enabled = NotificationManagerCompat.from(application).areNotificationsEnabled()
            // Only a change in the system setting since the last check publishes a new
            // NotifyState; the stored flag is updated after the redraw, so the next visit compares
            // against the new value.
            if (newsModel.notificationEnabled != enabled) {
                newsModel.notifyState.value = NotifyState(enabled, false)
                onComplete(enabled)
                newsModel.notificationEnabled = enabled
            }
            val listHelper = newsUIHelper
            listHelper.binding.recyclerView.reportVisibleItems(listHelper.adapter)

            val feed = feedAdapter
            val handled: Boolean
            // Each skip flag is consumed once, ignoreNextShow before ignoreNextResume, and either
            // one ends this visible pass. For example, with both flags true, this pass clears only
            // ignoreNextShow and the next visible pass clears ignoreNextResume.
            if (feed.ignoreNextShow) {
                feed.ignoreNextShow = false
                handled = true
            } else if (!feed.ignoreNextResume) {
                // A pending ResumeShowItem is shown only when nothing is already showing and the
                // feed allows it; its dismiss callback clears isShowing, and a successful show
                // ends this pass.
                if (!feed.isShowing && feed.canShow) {
                    val item = feed.items.firstOrNull { it is ResumeShowItem && it.isPending() }
                    if (item != null) {
                        item.onDismiss = { feed.isShowing = false }
                    }
                    handled = item?.show() ?: false
                    feed.isShowing = handled
                } else {
                    handled = false
                }
            } else {
                feed.ignoreNextResume = false
                handled = true
            }
            if (handled) {
                return
            }

            // Reload content that is older than ten minutes when the network allows it.
            val model = viewModel
            var refreshed = false
            // For example, loaded at 1,000,000 ms and shown at 1,500,000 ms gives 500,000, which
            // is below 600,000, so no reload happens; a reload that does happen replaces the
            // showNext and onShown steps for this pass.
            if (model.hasLoaded &&
                SystemClock.elapsedRealtime() - model.lastLoadTime >= 600_000L &&
                model.networkChecker.isAvailable(false)
            ) {
                model.reload(false)
                refreshed = true
            }
            if (refreshed) {
                return
            }
            // Reached only when no skip flag, resume item or reload handled this visible pass.
            feedAdapter.showNext(true)
            viewModel.onShown()
        } else {
            // On hiding, at most one item is dismissed: the first TechItem or DhItem in list order
            // that reports it is showing.
            val listener = feedAdapter.items.firstOrNull {
                (it is TechItem && it.isShowing()) || (it is DhItem && it.isShowing())
            }
            listener?.dismiss()
        }
        // Skipped by the early returns above, so the view model hears only about hides and about
        // visible passes that got this far.
        viewModel.onVisibilityChanged(shown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val feed = feedAdapter
        val feedCategory = feed.category
        // Items are built only for a non-empty category. Every such category gets a DhItem, and
        // ForYou also gets six items, each inserted at index 0, so the final order is Popup,
        // Notice, Banner, Prompt, Resume, Tech, then Dh.
        if (!feedCategory.isNullOrEmpty()) {
            val showBean = ShowBean(feed, feed.activity, feed.fragment, feed.model, feed.category)
            val items = feed.items
            items.add(DhItem(showBean))
            if (feedCategory == ChannelType.ForYou.name) {
                items.add(0, TechItem(showBean))
                items.add(0, ResumeShowItem(showBean))
                items.add(0, PromptShowItem(showBean))
                items.add(0, BannerShowItem(showBean))
                items.add(0, NoticeShowItem(showBean))
                items.add(0, PopupShowItem(showBean))
                val owner = feed.fragment
                // Config loading starts at once, while the show-state observer runs only while the
                // fragment is at least started.
                owner.lifecycleScope.launch { feed.loadShowConfig() }
                owner.lifecycleScope.launchWhenStarted { feed.observeShowState() }
            }
        }
        AdLifecycleRegistry.register(this, requireActivity(), viewModel.pageName())

        val host = activity as? NavigationHost
        if (host != null) {
            // tabHandlers is reached through a cast to MainActivity, so a NavigationHost activity
            // here must also be a MainActivity.
            val handler: () -> Unit = { onTabClicked() }
            tabHandler = handler
            (host as MainActivity).tabHandlers.add(handler)
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()
    }

    override fun onDestroy() {
        tabHandler?.let { (activity as? MainActivity)?.tabHandlers?.remove(it) }
        tabHandler = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // id is reassigned before each lookup so that the exception at the end names whichever
        // required view was missing.
        var id = R.id.fbScrollTop
        val fbScrollTop = ViewLookup.findChildViewById(id, view) as FloatingActionButton?
        if (fbScrollTop != null) {
            id = R.id.recyclerView
            val recyclerView = ViewLookup.findChildViewById(id, view) as CompatRecyclerView?
            if (recyclerView != null) {
                // The root view is the SwipeRefreshLayout itself and is passed twice to the
                // binding.
                val root = view as SwipeRefreshLayout
                binding = NewsListBinding(root, fbScrollTop, recyclerView, root)

                val newHelper = NativeViewBinder()
                newHelper.fragment = this
                newHelper.model = viewModel
                newHelper.category = category
                val viewBinding = binding
                newHelper.binding = viewBinding
                // The adapter is created lazily from the helper, so the helper's fields are all
                // set before the list first asks for it.
                newHelper.adapterLazy = lazy { FeedListAdapter(newHelper) }

                val list = viewBinding.recyclerView
                val container = viewBinding.newsContainer
                val context = container.context
                list.addItemDecoration(NewsItemDecoration(newHelper, context))
                // Item animations are switched off; scroll events reach the helper through
                // onListScrolled.
                list.itemAnimator = null
                val onScroll = { newHelper.onListScrolled() }
                list.addOnScrollListener(ScrollCallbackListener(onScroll, 1))
                list.layoutManager = LinearLayoutManager(container.context)
                list.adapter = newHelper.adapter

                val swipeRefreshLayout = viewBinding.swipeRefreshLayout
                swipeRefreshLayout.setColorSchemeResources(ColorR.color.color_primary)
                swipeRefreshLayout.setOnRefreshListener { newHelper.model.refresh() }
                viewBinding.fbScrollTop.setOnClickListener {
                    viewBinding.recyclerView.scrollToPosition(0)
                }
                // Both collectors are tied to the view lifecycle, so they stop with the view
                // rather than the fragment.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted { newHelper.collectNews() }
                viewLifecycleOwner.lifecycleScope.launchWhenStarted { newHelper.collectLoadState() }

                // Stored only after the list is wired up; its stream and removal callbacks are
                // then forwarded to the parent through the TabHostListener methods.
                newsUIHelper = newHelper
                newsUIHelper.onStreamReceiced = { onChildTabChanged(it) }
                newsUIHelper.onRefreshRemovedNews = { onChildPageChanged(it) }
                return
            }
        }
        // Reached when either required view is absent; the message uses the resource name of the
        // id looked up last.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }
}
