/*
 * Shows a search screen with a toolbar holding a back button and a search field, above one
 * container that swaps among hot news, search history and tabs fragments. onCreate inflates the
 * layout and stops at once if a required view is missing. It then wires the field's drawables and
 * listeners. On a fresh start it picks the first fragment by language and starts the view model's
 * hot-news collection. All fragment changes go through showFragment, which hides the showing
 * fragment, reuses or creates the one for the tag, and records it in currentFragment.
 */
package com.elteren.news.radar.ui.search

import app.core.languageCode
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.core.AndroidUtilsCalls
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.BindingHolder
import app.core.ClickListener3
import app.core.DimenUtils
import app.core.FocusChangeListener
import app.core.HotNewsFragment
import app.core.SearchAndHotNewsHeadClickListener8
import app.core.SearchEditorActionListener
import app.core.SearchHistoryFragment
import app.core.SearchViewModel
import app.core.TabsFragment
import app.core.TextWatcherListener
import app.core.ViewLookup
import app.core.VisibilityAwareFragment
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.launch

class SearchAndHotNewsActivity : BaseNewsActivity() {

    lateinit var binding: SearchAndHotNewsHeadClickListener8

    val viewModel: SearchViewModel by viewModels()

    /**
     * Holds the fragment last made visible by showFragment. It is null again after the activity is
     * recreated, so showFragment then searches the container instead.
     */
    var currentFragment: Fragment? = null

    /**
     * Switches the container to the fragment for tag in one transaction that allows reordering.
     * Example: history is showing and HotNewsFragment.TAG is asked for the first time. History is
     * hidden, a new HotNewsFragment is added under that tag, and it becomes currentFragment.
     */
    fun showFragment(tag: String) {
        val searchHistoryFragment = supportFragmentManager.findFragmentByTag(tag)
        // With no recorded fragment, the first non-hidden fragment in the search container is
        // taken as the one to hide.
        val lastFragment = currentFragment ?: supportFragmentManager.fragments.firstOrNull {
            it.id == R.id.search_fragment_container && !it.isHidden
        }
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)

            if (lastFragment != null) {
                hide(lastFragment)
            }

            // Only the tabs screen gets a flat toolbar; every other tag raises it by 1dp.
            if (tag == TabsFragment.TAG) {
                ((binding.first as BindingHolder).root as LinearLayoutCompat).elevation = 0f
            } else {
                ((binding.first as BindingHolder).root as LinearLayoutCompat).elevation =
                    DimenUtils.dpToPx(UtilsR.dimen.dp_1)
            }

            if (searchHistoryFragment != null) {
                // Returning here leaves the transaction uncommitted, so the hide queued above is
                // dropped and the visible fragment stays as it is.
                if (searchHistoryFragment.isVisible) {
                    return
                } else {
                    show(searchHistoryFragment)
                    currentFragment = searchHistoryFragment
                }
            } else {
                // Each fragment is created only on the first request for its tag; later calls find
                // it by tag and show it again.
                val fragment: VisibilityAwareFragment? = when (tag) {
                    HotNewsFragment.TAG -> {
                        HotNewsFragment()
                    }

                    SearchHistoryFragment.TAG -> {
                        SearchHistoryFragment()
                    }

                    TabsFragment.TAG -> {
                        TabsFragment()
                    }

                    else -> {
                        null
                    }
                }

                if (fragment != null) {
                    add(
                        R.id.search_fragment_container,
                        fragment,
                        tag
                    )
                    currentFragment = fragment
                }
            }

        }.commit()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_search_and_hot_news, null, false)
        // Each lookup throws with the resource name if the view is absent, so a layout mismatch
        // fails here instead of at first use.
        val toolbarView = ViewLookup.findChildViewById<android.view.View>(R.id.activity_search_toolbar, root)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.activity_search_toolbar)
            )
        val backView = ViewLookup.findChildViewById(R.id.iv_back, toolbarView) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.iv_back)
            )
        val searchEditText = ViewLookup.findChildViewById(R.id.search_edit_text, toolbarView) as SearchCleanableEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.search_edit_text)
            )
        val toolbarBinding = BindingHolder(toolbarView as LinearLayoutCompat, backView, searchEditText, 15)
        ViewLookup.findChildViewById(R.id.search_fragment_container, root) as FragmentContainerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.search_fragment_container)
            )
        val rootLayout = root as LinearLayout
        binding = SearchAndHotNewsHeadClickListener8(rootLayout, toolbarBinding, 3)
        setContentView(rootLayout)

        val toolbar = binding.first as BindingHolder
        (toolbar.first as AppCompatImageView).setOnClickListener(ClickListener3(this, 25))

        (toolbar.second as SearchCleanableEditText).apply {

            // If a drawable fails to load, it is skipped and the field keeps its current icon.
            ResourcesCompat.getDrawable(this@SearchAndHotNewsActivity.resources, R.drawable.ic_search_white, null)?.let {
                setSearchDrawable(it)
            }

            ResourcesCompat.getDrawable(this@SearchAndHotNewsActivity.resources, R.drawable.ic_edit_clear_white, null)?.let {
                setClearDrawable(it)
            }

            AndroidUtilsCalls.setGreenBackground(this)

            setOnFocusChangeListener(FocusChangeListener(
                this@SearchAndHotNewsActivity,
                2
            )
            )

            addTextChangedListener(
                TextWatcherListener(
                    this@SearchAndHotNewsActivity,
                    3
                )
            )

            setOnEditorActionListener(
                SearchEditorActionListener(
                    this@SearchAndHotNewsActivity
                )
            )
        }

        // After recreation the fragment manager restores the fragments itself, so the first
        // fragment is added and the collection started only on a fresh start.
        if (savedInstanceState == null) {
            // English users start on hot news, everyone else on search history
            if (AppContainer2.settings().languageCode() == "en") {
                showFragment(HotNewsFragment.TAG)
            } else {
                showFragment(SearchHistoryFragment.TAG)
            }
            lifecycleScope.launch {
                viewModel.collectSearchHotNews()
            }
        }

        // Launched on every creation, including after a configuration change; the coroutine ends
        // with this activity's lifecycle.
        lifecycleScope.launch {
            viewModel.watchHotNews()
        }

    }

    public override fun onDestroy() {
        // Hides the keyboard through the search field before the base class tears down.
        AndroidUtilsCalls.hideKeyboard(this, (binding.first as BindingHolder).second as SearchCleanableEditText)
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
