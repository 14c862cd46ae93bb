package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.elteren.news.radar.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import info.garlalix.news.datasource.local.NewsDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/*
 * The home tab (HomeFragment): its title bar, the category tabs and their pager.
 */

/** A category tab of the home pager: the id its feed asks the server for, and its title. */
data class CategoryListItem(val categoryId: String, val title: String) {
    val id: String
        get() = categoryId
}

/**
 * The home tab's view model: the category tabs, ForYou first, then the categories the user chose
 * (the interests stored in the news database) or else the server's, reloaded when the choice
 * changes; the chosen and the reselected tab.
 */
class HomeViewModel : ViewModel() {
    private val _categories = MutableStateFlow<List<CategoryListItem>>(emptyList())
    val categories: StateFlow<List<CategoryListItem>> = _categories

    /** A category's position in the pager, by id. */
    var categoryPositionMap: Map<String, Int> = emptyMap()

    /** The tab chosen last. */
    val selectedCategory = MutableStateFlow<CategoryListItem?>(null)

    /** The tab tapped again, with its position. */
    val tabReselectedChannel = MutableSharedFlow<IndexedValue<CategoryListItem>?>(extraBufferCapacity = 1)

    /** Reloads the tabs each time the user's categories are stored anew. */
    val maybeReloadCategories: Flow<Any> =
        SharedEventBus.getFlow(CategoriesChangedEvent::class.java).onEach { loadCategories() }

    init {
        viewModelScope.launch { loadCategories() }
    }

    suspend fun loadCategories() {
        val app = AppContainer2.getApplication()
        val interests = NewsDatabase.getInstance(app).categoryDao().getAll()
        val tabs = if (interests.isNotEmpty()) {
            interests.map { CategoryListItem(it.id, it.title) }
        } else {
            AppContainer2.repository.loadCategories().getOrNull().orEmpty().map { CategoryListItem(it.id.toString(), it.name) }
        }
        _categories.value = listOf(CategoryListItem(ChannelType.ForYou.name, app.getString(R.string.recommend))) + tabs
    }

    fun onTabSelected(position: Int) {
        selectedCategory.value = _categories.value.getOrNull(position)
    }

    fun onTabReselected(position: Int) {
        tabReselectedChannel.tryEmit(_categories.value.getOrNull(position)?.let { IndexedValue(position, it) })
    }

    /** The home tab keeps no location of its own: the city screen is opened from its title bar. */
    fun locationSyncFlow(): Flow<Any?> = emptyFlow()

    fun locationFlow(): Flow<Any?> = emptyFlow()

    fun refreshFlow(): Flow<Any?> = emptyFlow()

    fun tabSelectedCallbackFlow(): Flow<Any?> = emptyFlow()
}

/** The title bar's binding (kind 16, layout_title_bar of the home tab): the search bar and the city. */
class TitleBarBinding(val root: View, val first: View, val second: View, val kind: Int) {
    val layoutSearch: View
        get() = first

    val tvLocation: View
        get() = second
}

/** The home tab's binding (fragment_home). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun NewsItemBinding(
    root: LinearLayoutCompat,
    ivInterests: View,
    titleBar: TitleBarBinding,
    tabLayout: TabLayout,
    viewInterestsBadge: View,
    viewPager2: ViewPager2
): NewsItemBinding = NewsItemBinding(root, ivInterests, tabLayout, viewInterestsBadge, viewPager2, 1)

/** The home tab's tabs and interests badge (kind 1). */
val NewsItemBinding.tabLayout: TabLayout
    get() = secondChild as TabLayout

val NewsItemBinding.viewInterestsBadge: View
    get() = thirdChild

/** The pager's tabs under the name HomeFragment uses. */
typealias Exchange = TabLayoutMediator

/** Tells the home view model which category tab is chosen or tapped again. */
class FooterBinder(val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.viewModel.onTabSelected(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        fragment.viewModel.onTabReselected(tab.position)
    }
}

/** The title of the tab at [position]. */
fun CategoryPagerAdapter.getPageTitle(position: Int): String = differ.currentList[position].title

/** A Bundle of the pairs. */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

/** A shape of a colour resource with rounded corners of [radius] px. */
fun createRoundedShape(context: Context, colorRes: Int, radius: Float): GradientDrawable =
    GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, colorRes))
        cornerRadius = radius
    }

/** A dimension resource in px. */
fun Int.dimensionPx(): Float = AppContainer2.getApplication().resources.getDimension(this)

/** The app's logger. */
val appLogger: TreeLogger
    get() = TreeLogger.shared

/** A log line under [tag]: the builder starts with [message]. */
fun startLogMessage(logger: TreeLogger, tag: String, message: String): StringBuilder {
    logger.tag(tag)
    return StringBuilder(message)
}

/** Puts where the screen was opened from ("zipNews.referrer", the ordinal). */
fun putReferrer(intent: Intent, referrer: Enum<*>) {
    intent.putExtra("zipNews.referrer", referrer.ordinal)
}
