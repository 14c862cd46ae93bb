package app.core

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

/*
 * The region and language setting (RegionAndLangSelectActivity, opened from the location screen) and
 * the location-permission explainer (LocationPermissionGuideActivity): their bindings and list.
 */

/** activity_region_and_lang_select. */
class ActivityRegionAndLangSelectBinding(
    val root: ConstraintLayout,
    val ivBack: AppCompatImageView,
    val recyclerView: RecyclerView,
    val tvConfirm: TextView,
)

/**
 * The regions and languages (ItemAction's). A tap stores the region's code as the app's region and
 * language (regionLang, which App.attachBaseContext applies at the next start) and marks it.
 */
class RegionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: List<RegionItemUiState> = ItemAction().regions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_region_and_language, parent, false)
    ) {}

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val region = items[position]
        val row = RegionLanguageBinding(holder.itemView)
        row.flagImage.setImageResource(region.flagRes)
        row.nameView.setText(region.nameRes)
        row.descriptionView.setText(region.descriptionRes)
        val picked = AppContainer2.cache.regionLang == region.regionLang
        row.checkIcon.setImageResource(if (picked) R.drawable.ic_lang_selected else R.drawable.ic_uncheck_big)
        row.root.setOnClickListener {
            AppContainer2.cache.regionLang = region.regionLang
            notifyDataSetChanged()
        }
    }
}

/** Lines of [height] px in [color] (a colour resource) below each row. */
fun addDividerDecoration(recyclerView: RecyclerView, color: Int, top: Int, bottom: Int, height: Int, flags: Int) {
    val paint = Paint().apply { this.color = ContextCompat.getColor(recyclerView.context, color) }
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, height)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
            }
        }
    })
}

/** dp to px. */
fun Int.dpToPx(): Float = this * AppContainer2.getApplication().resources.displayMetrics.density

/** The explainer's permission request (several permissions, the answers by permission). */
fun permissionsContract(kind: Int) = ActivityResultContracts.RequestMultiplePermissions()

/** activity_location_premission_guide (kind 2: the title bar's binding and the got-it button); the
 *  title bar (bind): the back button and the title. */
class GuideBinding(val root: View, val first: Any, val second: Any, val kind: Int) {
    companion object {
        fun bind(view: View): GuideBinding =
            GuideBinding(view, view.findViewById(R.id.iv_back), view.findViewById(R.id.tvTitle), 0)
    }
}
