/*
 * Runs the region and language picker page. onCreate inflates and checks the required views, hands
 * the binding to RegionAdapterHelper in a coroutine, starts preloading the interstitial and logs
 * the same page-view event as the privacy screen, with the selected region's code as its default
 * value. List clicks and changes go straight to CloudConfigStore, while selection events are
 * ignored. onResume delivers a pending closed flag from the ad callback once.
 */
package com.elteren.news.radar.ui.region

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import kotlin.Pair
import kotlinx.coroutines.launch
import app.core.BaseNewsActivity
import app.core.RegionItemListener
import app.core.CloudConfigStore
import app.core.DiffItem
import app.core.FirstAdCallback
import app.core.ItemAction
import app.core.AppContainer2
import app.core.RegionPageBinding
import app.core.PrivacyPolicyUtils
import app.core.InterstitialAdWrapper
import app.core.LoadingDialog2
import app.core.RegionAdapterHelper
import app.core.ViewLookup.findChildViewById as findChildView

class RegionAndLanguageActivity : BaseNewsActivity(), RegionItemListener {
    private lateinit var binding: RegionPageBinding
    val adManager = InterstitialAdWrapper(0)
    val regionSelector = ItemAction()
    private val defaultRegion by lazy {
        CloudConfigStore.handleClick(regionSelector.selectedRegion())
    }
    var regionAdHelper: FirstAdCallback? = null

    /** Shown while the page waits for its ad (FirstAdCallback closes it). */
    val loadingDialog: LoadingDialog2 by lazy { LoadingDialog2(this) }
    /**
     * Filled in onCreate from the selector's current region and sent as the event's default value.
     */
    private var selectedCode = ""

    override fun onItemClick(state: DiffItem, position: Int) {
        CloudConfigStore.handleClick(state)
    }

    /**
     * Selection events are ignored; only clicks and changes reach CloudConfigStore.
     */
    override fun onItemSelected(state: DiffItem, position: Int) {
    }

    override fun onItemChanged(state: DiffItem, position: Int, userAction: Boolean) {
        CloudConfigStore.handleChange(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty enabled callback consumes every back press, so back does nothing on this page.
        this.onBackPressedDispatcher.addCallback(this) {

        }
        val view = layoutInflater.inflate(R.layout.activity_region_language, null, false)
        // Required child views, checked in layout order; the first missing one is reported
        var viewId = R.id.regionListRv
        binding = run {
            val regionListRv = findChildView(viewId, view) as RecyclerView? ?: return@run null
            viewId = R.id.svNotice
            val svNotice = findChildView(viewId, view) as NestedScrollView? ?: return@run null
            viewId = R.id.tvContinue
            val tvContinue = findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvPolicyTerms
            val tvPolicyTerms = findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvSelectRegion
            // tvSelectRegion must exist but is not kept in the binding.
            findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            RegionPageBinding(view as ConstraintLayout,
                regionListRv,
                svNotice,
                tvContinue,
                tvPolicyTerms,
                4
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
        setContentView(binding.root)
        // Adapter setup runs in lifecycleScope, so it can finish after onCreate returns and is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            RegionAdapterHelper.setup(binding, this@RegionAndLanguageActivity)
        }
        adManager.preload(this)
        // Same order as the privacy screen: widget flag first, then zero full-story reads, then
        // missing consent, else empty.
        val reason = if (AppContainer2.getSettings().needAddNewsWidget) {
            "first"
        } else if (AppContainer2.getSettings().readFullStoryTimes == 0L) {
            "no_first"
        } else if (!PrivacyPolicyUtils.isDataCollectionAccepted()) {
            "about_disagree"
        } else {
            ""
        }
        selectedCode = regionSelector.selectedRegion().code
        AppContainer2.analytics.logEvent("first_region_pv", Pair("is_first", reason), Pair("default", selectedCode))
        // Cleared after logging so later openings of either page do not report "first" again.
        AppContainer2.getSettings().needAddNewsWidget = false
    }

    override fun onResume() {
        super.onResume()
        // pendingClosed is delivered once, then cleared along with the activity's reference;
        // because activity is reached by a safe call, a null activity leaves regionAdHelper set.
        this.regionAdHelper?.also { adHelper ->
            val closed = adHelper.pendingClosed
            if (closed != null) {
                adHelper.onResult(closed)
                adHelper.pendingClosed = null
                adHelper.activity?.regionAdHelper = null
            }
        }
    }
}
