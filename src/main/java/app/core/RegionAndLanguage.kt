package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

/*
 * The region and language page of the first start (RegionAndLanguageActivity): the regions, the
 * one picked, and Continue storing its code ("regionAndLanguage", which App.attachBaseContext and
 * every screen read).
 */

/** The region list's item callbacks (the page implements them; it imports this as ClickHandler). */
interface RegionItemListener {
    fun onItemClick(state: DiffItem, position: Int)

    fun onItemSelected(state: DiffItem, position: Int)

    fun onItemChanged(state: DiffItem, position: Int, userAction: Boolean)
}

/** A region and language: its country's name, its language, its flag and its code ("en", "es_us", "pt"). */
data class RegionItemUiState(
    val nameRes: Int,
    val descriptionRes: Int,
    val flagRes: Int,
    val code: String,
    val selected: Boolean = false,
) : DiffItem {
    val regionLang: String
        get() = code

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is RegionItemUiState && newItem.code == code

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** The regions offered, the system's preselected (as DependencyFactory(9) picks it; else the first). */
class ItemAction {
    val regions = listOf(
        RegionItemUiState(R.string.country_us, R.string.language_english, R.mipmap.ic_america, "en"),
        RegionItemUiState(R.string.country_us, R.string.language_spain, R.mipmap.ic_america, "es_us"),
        RegionItemUiState(R.string.country_brazil, R.string.language_brazil, R.mipmap.ic_brazil, "pt"),
    )

    fun selectedRegion(): RegionItemUiState {
        val systemLocale = LocaleList.getDefault()[0]
        return regions.firstOrNull { WeatherUtils.toLocale(it.code) == systemLocale } ?: regions[0]
    }
}

/**
 * The region picked on the page (clicks and changes in the list); the name of a test config file
 * the ad SDK's test screen picks.
 */
object CloudConfigStore {
    var selected: RegionItemUiState? = null

    fun handleClick(state: DiffItem) {
        selected = state as RegionItemUiState
    }

    fun handleChange(state: DiffItem) = handleClick(state)

    /** The picked document's name (its provider's display name, else the last part of its path). */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0)?.let { name -> return name }
        }
        return uri.lastPathSegment
    }
}

/** activity_region_language (kind 4). */
class RegionPageBinding(
    val root: ConstraintLayout,
    val regionListRv: RecyclerView,
    val svNotice: View,
    val tvContinue: TextView,
    val tvPolicyTerms: TextView,
    val kind: Int,
)

/** item_region_and_language. */
class RegionLanguageBinding(val root: View) {
    /** As ViewBindingFactory builds it (kind 13); the row looks its views up itself. */
    @Suppress("UNUSED_PARAMETER")
    constructor(root: ConstraintLayout, countryTv: TextView, languageTv: TextView, regionIv: ImageView, selectIv: ImageView) : this(root)

    val flagImage: ImageView = root.findViewById(R.id.regionIv)
    val nameView: TextView = root.findViewById(R.id.tvRegionName)
    val descriptionView: TextView = root.findViewById(R.id.languageTv)
    val checkIcon: ImageView = root.findViewById(R.id.selectIv)
}

object RegionAdapterHelper {
    /** The list (the default preselected), its clicks passed to the page, and Continue. */
    suspend fun <T> setup(binding: RegionPageBinding, activity: T) where T : android.app.Activity, T : RegionItemListener {
        val regions = ItemAction()
        val default = regions.selectedRegion()
        CloudConfigStore.selected = default
        binding.regionListRv.layoutManager = LinearLayoutManager(activity)
        binding.regionListRv.adapter = RegionAdapter(regions.regions, activity)
        binding.tvPolicyTerms.text = PrivacyPolicyUtils.buildPolicyTerms(activity, false, info.garlalix.utils.R.color.blue_2D52D4)
        binding.tvPolicyTerms.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding.tvContinue.setOnClickListener {
            val picked = CloudConfigStore.selected ?: default
            AppContainer2.setRegionAndLanguage(picked.code)
            trackFirstRegionContinue(picked.code, default.code, true)
            Navigator.navigateToMain(activity)
        }
    }
}

private class RegionAdapter(
    val regions: List<RegionItemUiState>,
    val listener: RegionItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_region_and_language, parent, false)
    ) {}

    override fun getItemCount() = regions.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val region = regions[position]
        val row = RegionLanguageBinding(holder.itemView)
        row.flagImage.setImageResource(region.flagRes)
        row.nameView.setText(region.nameRes)
        row.descriptionView.setText(region.descriptionRes)
        val picked = CloudConfigStore.selected?.code == region.code
        row.checkIcon.setImageResource(if (picked) R.drawable.ic_lang_selected else R.drawable.ic_uncheck_big)
        row.root.setOnClickListener {
            listener.onItemClick(region, position)
            notifyDataSetChanged()
        }
    }
}
