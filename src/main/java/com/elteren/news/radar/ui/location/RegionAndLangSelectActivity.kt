/*
 * Shows a list of regions, scrolled to the one stored in the cache, for the user to pick from.
 * onCreate looks up and checks each view, builds the binding, and sets up the RecyclerView with a
 * divider and the adapter. Confirm finishes with RESULT_OK and back just finishes, leaving the
 * activity's default result.
 */
package com.elteren.news.radar.ui.location

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityRegionAndLangSelectBinding
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.RegionListAdapter
import app.core.LoadingDialog2
import app.core.RegionItemUiState
import app.core.addDividerDecoration
import app.core.dimenToPx
import app.core.dpToPx
import app.core.ViewLookup.findChildViewById
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR

class RegionAndLangSelectActivity : BaseNewsActivity() {

    private lateinit var binding: ActivityRegionAndLangSelectBinding


    /**
     * Built at construction, so its items can be searched right after the RecyclerView is set up.
     */
    val adapter2 = RegionListAdapter()

    val loadingDialog: LoadingDialog2 by lazy { LoadingDialog2(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_region_and_lang_select, null, false)
        fun <T : View> requireChild(id: Int): T = findChildViewById<T>(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ivBack: AppCompatImageView = requireChild(R.id.iv_back)
        requireChild<LinearLayoutCompat>(R.id.ll_title)
        val recyclerView: RecyclerView = requireChild(R.id.recyclerView)
        val tvConfirm: TextView = requireChild(R.id.tvConfirm)
        requireChild<TextView>(R.id.tvTitle)
        binding = ActivityRegionAndLangSelectBinding(view as ConstraintLayout, ivBack, recyclerView, tvConfirm)
        setContentView(binding.root)
        val linearLayoutManager = LinearLayoutManager(binding.root.context)
        with(binding.recyclerView){
            layoutManager = linearLayoutManager
            addDividerDecoration(this, UtilsR.color.white, 0, 0, UtilsR.dimen.dp_10.dimenToPx().toInt(), 0)
            adapter = adapter2
        }
        // Position of the currently selected region in the list
        val index = adapter2.items.indexOfFirst {
            AppContainer2.cache.regionLang == (it as? RegionItemUiState)?.regionLang
        }
        // indexOfFirst gives -1 when nothing matches, and the list then stays at the top.
        if (index >= 0) {
            // Example: with index 12, row 12 is placed 40dp below the top edge, so the row above
            // it stays partly visible.
            val topOffset = 40.dpToPx().toInt()
            linearLayoutManager.scrollToPositionWithOffset(index, topOffset)
        }

        binding.tvConfirm.setOnClickListener {
            // Only RESULT_OK is set, with no data, so the caller has to read the chosen region
            // from elsewhere.
            setResult(RESULT_OK)
            finish()
        }
        binding.ivBack.setOnClickListener {
            // Finishing here keeps the default result, RESULT_CANCELED.
            finish()
        }
    }
}
