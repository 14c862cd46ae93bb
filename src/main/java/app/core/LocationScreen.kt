package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.EditLocationActivity
import info.garlalix.location.model.GeoLocation

/*
 * The location screen (EditLocationActivity): the states of its list's rows, the row kinds that show
 * them, the list, and the screen's actions.
 */

/** A row of the location screen's list (also named UiMarker). */
interface EditLocationItemUiState

typealias UiMarker = EditLocationItemUiState

/** The state of the "my location" (GPS) row (LocationSuccess names it CoroutineScope2). */
interface GpsRowState : EditLocationItemUiState

typealias CoroutineScope2 = GpsRowState

/** Nothing looked up yet. */
object IdleState : GpsRowState

/** The device's location is off. */
object LocationLoading : GpsRowState

/** The device's location is being looked up. */
object LocationFetching : GpsRowState

/** US English found a location outside the US. */
object NonUsLocation : GpsRowState

/** No location could be found. */
object LocationNotFound : GpsRowState

/** Without location permission: the stored, IP or popular location. */
data class NoPermissionState(val location: GeoLocation) : GpsRowState

/** A search is running. */
object SearchLoading : EditLocationItemUiState

/** A search found nothing. */
enum class ImageItem : EditLocationItemUiState { IF_EMPTY }

/** A city a search found (isTop: shown on top). */
data class VideoItem(val location: GeoLocation, val isTop: Boolean, val keyword: String) : EditLocationItemUiState

/** A search failed; retry searches again. */
class EditLocationError(val retry: DialogListener) : EditLocationItemUiState {
    fun onRetry() = retry()
}

/** Searches the keyword again. */
class DialogListener(val viewModel: LocationViewModel, val keyword: String) : () -> Unit {
    override fun invoke() = viewModel.search(keyword)
}

/** A section title. */
data class LocationLabel(val textRes: Int) : EditLocationItemUiState

/** The stored (current) location or a popular city. */
data class CityItem(val location: GeoLocation, val isCurrent: Boolean) : EditLocationItemUiState

/** Values the view models start from. */
object DefaultValues {
    val EMPTY: List<Any?> = emptyList()
}

/** The location list when nothing is typed: region, current location, my location, popular cities. */
class LocationListLoader(private val viewModel: LocationViewModel, unused: Any?) {
    suspend fun load(state: Any?): List<Any?> {
        val repository = viewModel.repository
        val items = ArrayList<Any?>()
        val code = AppContainer2.cache.regionLang
        ItemAction().regions.firstOrNull { it.code == code }?.let {
            items.add(LocationLabel(R.string.current_country_lang))
            items.add(RegionLangUiState(it))
        }
        val current = FlowExtensions.firstOrNull(repository.observeLocations())
        if (current != null) {
            items.add(LocationLabel(R.string.my_location))
            items.add(CityItem(current, true))
        }
        items.add(LocationLabel(R.string.gps_location))
        items.add(state)
        val popular = runCatching { POTMailingListRegister(repository, repository.language)() }.getOrDefault(emptyList())
        popular.forEach { items.add(CityItem(it, false)) }
        return items
    }
}

/** activity_location (kind 1): the back button, the list and the search field. */
class EditLocationBinding(val root: android.widget.LinearLayout, val first: View, val second: View, val third: View, val kind: Int) {
    val recyclerView: View
        get() = second
}

/** A flow collector that holds a failure: collecting into it rethrows that failure. */
class CoroutineScopeRef(val failure: Throwable) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = throw failure
}

/** The screen's row actions. */
interface LocationItemActionListener {
    fun onSelected(location: GeoLocation?, itemType: EditLocationItemUiState)
}

/** The views of a location row (item_location_*), each looked up where the row has it. */
class LocationRowBinding(val root: View) {
    val cityView: TextView? = root.findViewById(R.id.item_location_city_tv)
    val descView: TextView? = root.findViewById(R.id.item_location_desc_tv)
    val iconView: ImageView? = root.findViewById(R.id.item_location_icon_iv)
    val labelView: TextView? = root.findViewById(R.id.item_location_label_tv)
}

class LocationRowHolder(val binding: LocationRowBinding) : RecyclerView.ViewHolder(binding.root) {
    var item: Any? = null
    var onBind: () -> Unit = {}

    val context: Context
        get() = binding.root.context
}

/** Inflates a row's layout, by kind. */
class ItemBindingInflater(private val kind: Int) : (LayoutInflater, ViewGroup) -> LocationRowBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): LocationRowBinding {
        val layout = when (kind) {
            26 -> R.layout.item_location_label
            14 -> R.layout.item_location_region_lang
            7 -> R.layout.item_location_loading
            5, 6 -> R.layout.item_location_empty
            else -> R.layout.item_location_city
        }
        return LocationRowBinding(inflater.inflate(layout, parent, false))
    }
}

/** Inflates the my-location row. */
class ViewBindingInflater(private val kind: Int) : (LayoutInflater, ViewGroup) -> LocationRowBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): LocationRowBinding =
        LocationRowBinding(inflater.inflate(R.layout.item_location_gps, parent, false))
}

/** Which rows a row kind shows, by variant. */
class ItemTypeCheck(arity: Int, private val variant: Int) : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = when (variant) {
        2 -> item is VideoItem
        3 -> item is ImageItem
        4 -> item is EditLocationError
        5 -> item is SearchLoading
        13 -> item is RegionLangUiState
        15 -> item is CityItem
        else -> item is LocationLabel
    }
}

/** The my-location row's check. */
class ViewTypeCheck(arity: Int, private val variant: Int) : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = item is GpsRowState
}

/** One row kind: how it inflates, which items it shows, how its holder is set up. */
class LocationItemDelegate(
    val inflate: (LayoutInflater, ViewGroup) -> LocationRowBinding,
    val isFor: (Any?, List<*>, Int) -> Boolean,
    val setUp: (LocationRowHolder) -> Unit,
    val layoutInflater: (ViewGroup) -> LayoutInflater,
)

/** The row kinds; a row's view type is its kind's index. */
class DelegateManager {
    val delegates = ArrayList<LocationItemDelegate>()

    fun addDelegate(delegate: LocationItemDelegate) {
        delegates.add(delegate)
    }
}

class LocationListAdapter : RecyclerView.Adapter<LocationRowHolder>() {
    lateinit var delegateManager: DelegateManager
    var items: List<Any?> = emptyList()

    fun submitList(list: List<Any?>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        delegateManager.delegates.indexOfFirst { it.isFor(items[position], items, position) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationRowHolder {
        val delegate = delegateManager.delegates[viewType]
        val holder = LocationRowHolder(delegate.inflate(delegate.layoutInflater(parent), parent))
        delegate.setUp(holder)
        return holder
    }

    override fun onBindViewHolder(holder: LocationRowHolder, position: Int) {
        holder.item = items[position]
        holder.onBind()
    }
}

private fun GeoLocation.rowName(): String = showName.ifEmpty { cityName }

/** Binds a plain row, by kind: 26 a label, 8 no result, 9 a failed search (tap retries), 10 searching. */
class LocationRowBinder(private val kind: Int) : (LocationRowHolder) -> Unit {
    override fun invoke(holder: LocationRowHolder) {
        holder.onBind = {
            when (kind) {
                26 -> holder.binding.labelView?.setText((holder.item as LocationLabel).textRes)
                8 -> holder.binding.descView?.setText(R.string.no_result)
                9 -> holder.binding.descView?.setText(R.string.try_again)
                else -> Unit
            }
        }
        if (kind == 9) holder.binding.root.setOnClickListener { (holder.item as EditLocationError).onRetry() }
    }
}

/** Binds a city row and hands a tap to the screen's onSelected (7: a search result, 13: a city). */
class BoundCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        if (kind == 1) {
            // The access view's permission request answered: the view goes, the location is looked up again.
            val access = target as LocationAccessView
            (access.parent as? ViewGroup)?.removeView(access)
            (access.context as? EditLocationActivity)?.viewModel?.userLocationUpdate()
            return
        }
        val holder = arg as LocationRowHolder
        val onSelected = target as (GeoLocation?, EditLocationItemUiState) -> Unit
        holder.onBind = {
            val location = when (val item = holder.item) {
                is VideoItem -> item.location
                else -> (item as CityItem).location
            }
            holder.binding.cityView?.text = location.rowName()
            holder.binding.descView?.text = location.longName
            holder.binding.iconView?.visibility =
                if ((holder.item as? CityItem)?.isCurrent == true) View.VISIBLE else View.INVISIBLE
        }
        holder.binding.root.setOnClickListener {
            val item = holder.item as EditLocationItemUiState
            val location = if (item is VideoItem) item.location else (item as CityItem).location
            onSelected(location, item)
        }
    }
}

/** The screen's actions, by kind: 0 the access view's answer, 1 back, 2 a permission result, 3 the
 *  region row, 4 the my-location row. */
class LocationActions(private val activity: EditLocationActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> if (arg == AccessResult.CANCEL) removeAccessView()
            1 -> if (!removeAccessView()) activity.finish()
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val granted = (arg as Map<String, Boolean>).any { it.value }
                AppContainer.analytics.trackEvent("sys_loc_result", "from" to "first_loc", "is_allowed" to granted.toString())
                activity.viewModel.userLocationUpdate()
            }
            3 -> {
                val holder = arg as LocationRowHolder
                holder.onBind = {
                    val region = (holder.item as RegionLangUiState).regionItemUiState
                    holder.binding.cityView?.setText(region.nameRes)
                    holder.binding.descView?.setText(region.descriptionRes)
                    holder.binding.iconView?.setImageResource(region.flagRes)
                }
                holder.binding.root.setOnClickListener {
                    activity.onSelected(null, holder.item as EditLocationItemUiState)
                }
            }
            else -> {
                val holder = arg as LocationRowHolder
                holder.onBind = { bindGps(holder) }
                holder.binding.root.setOnClickListener {
                    when (val state = holder.item) {
                        is LocationSuccess -> activity.onSelected(state.location, state)
                        is NoPermissionState -> activity.onSelected(state.location, state)
                        else -> if (!AndroidUtilsLocation.hasLocationAccess(activity)) showAccessView()
                        else activity.viewModel.userLocationUpdate()
                    }
                }
            }
        }
    }

    private fun bindGps(holder: LocationRowHolder) {
        val city = holder.binding.cityView
        val desc = holder.binding.descView
        desc?.text = ""
        when (val state = holder.item) {
            is LocationSuccess -> city?.text = state.location.rowName()
            is NoPermissionState -> {
                city?.text = state.location.rowName()
                desc?.setText(R.string.use_gps_to)
            }
            LocationLoading -> city?.setText(R.string.device_location_is_off)
            LocationNotFound, NonUsLocation -> city?.setText(R.string.couldnt_load_your_location)
            else -> city?.setText(R.string.gps_location)
        }
    }

    private fun showAccessView() {
        val decor = activity.window.decorView as ViewGroup
        val access = activity.locationAccess
        if (access.parent == null) {
            AppContainer.analytics.trackEvent("loc_access_page", "from" to "location")
            decor.addView(access)
        }
    }

    /** Removes the access view where it shows; false where it did not. */
    private fun removeAccessView(): Boolean {
        val access = activity.window.decorView.findViewWithTag<View>(LocationAccessView::class.java.simpleName) ?: return false
        (access.parent as ViewGroup).removeView(access)
        return true
    }
}
