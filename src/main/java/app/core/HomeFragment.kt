/*
 * Hosts the home screen: it binds its views by hand, wires three title-bar click targets, and
 * pages categories in a ViewPager2 whose tabs take their titles from CategoryPagerAdapter. After
 * binding is set, coroutines in the view's lifecycle scope collect the view model's flows. One of
 * them feeds each category list into the adapter and into viewModel.categoryPositionMap. Refresh
 * and scroll-top queries go down to the first resumed, visible child fragment that implements
 * TabHostListener, and tab selection requests go up to the activity. Showing and hiding attach and
 * detach one shared tab-selected listener, so onViewCreated must have set binding before
 * visibility changes.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import info.garlalix.utils.StatusBarView
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.core.ViewLookup.findChildViewById

class HomeFragment : VisibilityAwareFragment(R.layout.fragment_home), TabHostListener,
    View.OnClickListener {

    /**
     * Set only at the end of onViewCreated, once every required view is found; reading it earlier
     * throws.
     */
    lateinit var binding: NewsItemBinding
    val viewModel: HomeViewModel by viewModels()
    /**
     * Lazy gives one listener instance that is created on first use and then reused, so
     * removeOnTabSelectedListener detaches the same object that was added.
     */
    private val tabAdapterListener = lazy {
        FooterBinder(this)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        val listener = tabAdapterListener
        if (visible) {
            val logger = appLogger
            logger.d(
                startLogMessage(logger, "dev_user", "home onShownChange activity is ")
                    .append(activity).toString()
            )
            binding.tabLayout.addOnTabSelectedListener(listener.value)
        } else {
            binding.tabLayout.removeOnTabSelectedListener(listener.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the layout by hand; the id of the first missing view is reported
        var missingId = R.id.ivInterests
        val ivInterests = findChildViewById(missingId, view) as AppCompatImageView?
        if (ivInterests != null) {
            missingId = R.id.layoutTab
            // layoutTab is only checked for presence and is not kept in the binding; statusBarView
            // below is treated the same way.
            if ((findChildViewById(missingId, view) as RelativeLayout?) != null) {
                missingId = R.id.layoutTitleBar
                val layoutTitleBar = findChildViewById<View>(missingId, view)
                if (layoutTitleBar != null) {
                    // The title bar's children are looked up inside layoutTitleBar and tracked
                    // with their own id variable; if layoutSearch is found but tvLocation is not,
                    // the exception names R.id.tvLocation.
                    var titleBarMissingId = R.id.layoutSearch
                    val layoutSearch = findChildViewById(titleBarMissingId, layoutTitleBar) as FrameLayout?
                    var tvLocation: View? = null
                    if (layoutSearch != null) {
                        titleBarMissingId = R.id.tvLocation
                        tvLocation = findChildViewById(titleBarMissingId, layoutTitleBar) as AppCompatTextView?
                    }
                    if (layoutSearch == null || tvLocation == null) {
                        val resourceName = layoutTitleBar.resources.getResourceName(titleBarMissingId)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                    // layoutTitleBar must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    val titleBar = TitleBarBinding(layoutTitleBar as ConstraintLayout, layoutSearch, tvLocation, 16)
                    missingId = R.id.statusBarView
                    if ((findChildViewById(missingId, view) as StatusBarView?) != null) {
                        missingId = R.id.tabLayout
                        val tabLayout = findChildViewById(missingId, view) as TabLayout?
                        if (tabLayout != null) {
                            missingId = R.id.viewInterestsBadge
                            val viewInterestsBadge = findChildViewById<View>(missingId, view)
                            if (viewInterestsBadge != null) {
                                missingId = R.id.viewPager2
                                val viewPager2 = findChildViewById(missingId, view) as ViewPager2?
                                if (viewPager2 != null) {
                                    // The fragment's root view must be a LinearLayoutCompat for
                                    // this cast to succeed.
                                    val root = view as LinearLayoutCompat
                                    binding = NewsItemBinding(
                                        root, ivInterests, titleBar, tabLayout,
                                        viewInterestsBadge, viewPager2
                                    )

                                    // All three click targets go to onClick, which picks the
                                    // action by view id.
                                    tvLocation.setOnClickListener { onClick(it) }
                                    ivInterests.setOnClickListener { onClick(it) }
                                    layoutSearch.setOnClickListener { onClick(it) }

                                    // The cached interestsBadge flag decides the badge's
                                    // visibility each time the view is created.
                                    viewInterestsBadge.visibility =
                                        if (AppContainer2.cache.interestsBadge) View.VISIBLE else View.GONE
                                    viewInterestsBadge.background = createRoundedShape(
                                        root.context,
                                        UtilsR.color.color_secondary,
                                        UtilsR.dimen.dp_7.dimensionPx()
                                    )
                                    // The red-dot impression event is tracked once per view
                                    // creation, and only when the badge is visible.
                                    if (viewInterestsBadge.visibility == View.VISIBLE) {
                                        AppContainer2.getAnalytics().trackEvent("red_dot_pv", "for" to "category")
                                    }

                                    val adapter = CategoryPagerAdapter(this)
                                    viewPager2.adapter = adapter
                                    // Each tab's label is the adapter's page title for the same
                                    // position.
                                    Exchange(tabLayout, viewPager2) { tab, position ->
                                        tab.text = adapter.getPageTitle(position)
                                    }.attach()
                                    // ViewPager2 keeps one page on each side of the current page
                                    // alive off screen.
                                    viewPager2.offscreenPageLimit = 1

                                    // These collectors use the view's lifecycleScope, not the
                                    // fragment's.
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        // The emitted category is ignored; each emission calls
                                        // onVisibilityChanged(true) on whichever child is
                                        // currently resumed.
                                        viewModel.selectedCategory.collect {
                                            findResumedChildFragment()?.onVisibilityChanged(true)
                                        }
                                    }

                                    viewLifecycleOwner.lifecycleScope.launch {
                                        // A null category falls back to index 0, and the call goes
                                        // to the child fragment rather than to this fragment's
                                        // selectTabAt, which would forward to the activity.
                                        viewModel.tabReselectedChannel.collect { category ->
                                            findResumedChildFragment()?.selectTabAt(category?.index ?: 0)
                                        }
                                    }

                                    viewLifecycleOwner.lifecycleScope.launch {
                                        // Collected without a handler, so the flow runs only for
                                        // the work it does upstream.
                                        viewModel.maybeReloadCategories.collect()
                                    }

                                    viewLifecycleOwner.lifecycleScope.launch {
                                        viewModel.categories.collect {
                                            // The id-to-position map is rebuilt before the list is
                                            // submitted, so it matches the new order: ids a, b, c
                                            // give a→0, b→1, c→2, and for a repeated id toMap
                                            // keeps the later index.
                                            viewModel.categoryPositionMap = it.mapIndexed { index, item ->
                                                item.id to index
                                            }.toMap()
                                            adapter.differ.submitList(it)
                                        }
                                    }

                                    val homeViewModel = viewModel
                                    // These run in the view's lifecycleScope, so they stop with
                                    // the view and start again when it is recreated.
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        homeViewModel.locationSyncFlow().collect()
                                    }

                                    viewLifecycleOwner.lifecycleScope.launch {
                                        homeViewModel.locationFlow().collect()
                                    }

                                    viewLifecycleOwner.lifecycleScope.launch {
                                        homeViewModel.refreshFlow().collect()
                                    }

                                    viewLifecycleOwner.lifecycleScope.launch {
                                        homeViewModel.tabSelectedCallbackFlow().collect()
                                    }
                                    // Returning here is the only way past the exception below.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.tvLocation -> {
                // The referrer's lowercased enum name becomes the analytics "from" value, and the
                // same referrer is passed to putReferrer with the location intent.
                val referrer = Referrer.HOME
                AppContainer2.getAnalytics()
                    .trackEvent("local_position_click", "from" to referrer.name.lowercase())
                // requireContext() throws if the fragment is not attached; the other branches use
                // the binding root's context instead.
                val context = requireContext()
                val intent = Intent(context, EditLocationActivity::class.java)
                putReferrer(intent, referrer)
                context.startActivity(intent)
            }

            R.id.layoutSearch -> {
                AppContainer2.getAnalytics().trackEvent("search_bar_click", "from" to "home")
                val context = binding.root.context
                context.startActivity(Intent(context, SearchAndHotNewsActivity::class.java))
            }

            R.id.ivInterests -> {
                AppContainer2.getAnalytics().trackEvent("category_click", "from" to "home")
                val context = binding.root.context
                context.startActivity(Intent(context, InterestsManagerActivity::class.java))
                // The badge is hidden right away, and the cached flag is cleared so the badge
                // stays gone when the view is recreated.
                binding.viewInterestsBadge.visibility = View.GONE
                AppContainer2.cache.interestsBadge =
                    false                        // clicking hides badge
            }
        }
    }

    /**
     * Returns the first child fragment, in childFragmentManager order, that is resumed, not hidden
     * and a TabHostListener, or null when none matches.
     */
    fun findResumedChildFragment(): TabHostListener? {
        return childFragmentManager.fragments
            .find { it.isResumed && !it.isHidden && it is TabHostListener } as? TabHostListener
    }

    /**
     * Does nothing when no child matches.
     */
    override fun onRefresh() {
        findResumedChildFragment()?.onRefresh()
    }

    /**
     * Forwards up to the activity when it implements TabHostListener; otherwise the call is
     * dropped.
     */
    override fun selectTabAt(index: Int) {
        (activity as? TabHostListener)?.selectTabAt(index)
    }

    override fun canScrollTop(): Boolean {
        // Comparing with true turns a missing child into false.
        return findResumedChildFragment()?.canScrollTop() == true
    }

    /**
     * Like selectTabAt, this reaches the activity only if the activity is a TabHostListener.
     */
    override fun selectTab(position: Int) {
        (activity as? TabHostListener)?.selectTab(position)
    }

    companion object {
        val TAG: String = HomeFragment::class.java.simpleName
    }
}
