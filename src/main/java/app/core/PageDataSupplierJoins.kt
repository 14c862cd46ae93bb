package app.core

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import kotlin.reflect.KClass
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.widget.CompatRecyclerView

/*
 * The members PageDataSupplier (the lambdas of a category's feed, NewsFragment) calls them under:
 * the category, the feed's view model and its factory parts, the feed controller of the items shown
 * over the list, the main screen's tabs, the list and its rows.
 */

/** The category the feed shows (the "category_id" argument). */
val NewsFragment.categoryId: Lazy<String?>
    get() = lazyOf(arguments?.getString("category_id"))

/** The feed's view model, the one NewsFragment's `by viewModels` gives (same store, same key). */
fun NewsFragment.viewModel(): FetchOwner =
    ViewModelProvider(this, NewsViewModelFactory(categoryId.value))[FetchOwner::class.java]

/** How the factory PageDataSupplier (which 1) builds makes a view model of [clazz]. */
class ModelInitializer(val clazz: Class<out ViewModel>, val initializer: (CreationExtras) -> ViewModel)

/** A view model factory from [initializers] (lifecycle's initializer factory). */
@Suppress("UNCHECKED_CAST")
fun ModelFactory(vararg initializers: ModelInitializer): ViewModelProvider.Factory {
    val builder = InitializerViewModelFactoryBuilder()
    for (each in initializers) {
        builder.addInitializer(each.clazz.kotlin as KClass<ViewModel>) { each.initializer(this) }
    }
    return builder.build()
}

/** Makes the feed's view model of [category]. */
class CategoryInitializer(val category: String, val kind: Int) : (CreationExtras) -> FetchOwner {
    override fun invoke(extras: CreationExtras): FetchOwner = FetchOwner(category)
}

private var backPresses = 0

/** The back presses counted on the feed (PageDataSupplier's back handler), for every category. */
var FetchOwner.Companion.backPressCount: Int
    get() = backPresses
    set(value) {
        backPresses = value
    }

/** The first ForYou page may still give its best news to the trending slot. */
var FetchOwner.Companion.forYouFlag: Boolean
    get() = trendingPending
    set(value) {
        trendingPending = value
    }

/** Whether the feed has loaded its news. */
fun FetchOwner.isReady(): Boolean = hasLoaded

/** The main screen's bottom tab [itemId] is picked. */
fun NewsFragment.selectPage(itemId: Int) {
    (activity as? MainActivity)?.navHelper?.selectNavItem(itemId)
}

/** The main screen's bottom tab [itemId] is picked again: it shows its refresh. */
fun NewsFragment.reselectPage(itemId: Int) {
    (activity as? MainActivity)?.refreshTab(itemId)
}

/** Whether the feed is shown to the user. */
fun NewsFragment.isActive(): Boolean = isVisibleToUser

/** The controller of the items the feed may show over its list. */
fun NewsFragment.popupManager(): ChannelFeedController = feedAdapter

/** The items the feed may show over its list. */
val ChannelFeedController.popups: List<AbstractShowController>
    get() = items

/** Loads and shows the first item that can show (a dialog one when [requireDialog]); true when one loads. */
fun ChannelFeedController.tryShow(requireDialog: Boolean): Boolean = loadFirstMatching(requireDialog)

/** Whether the list is scrolled away from its top. */
fun NewsFragment.isScrolled(): Boolean = newsUIHelper.binding.recyclerView.canScrollVertically(-1)

/** The feed's list and its rows. */
fun NewsFragment.feedController(): NativeViewBinder = newsUIHelper

fun NativeViewBinder.adapter(): FeedListAdapter = adapter

/** The list of the feed's binding. */
val NewsListBinding.list: CompatRecyclerView
    get() = recyclerView

/** The rows shown, as PageDataSupplier reads them through the adapter's differ. */
val FeedListAdapter.differ: FeedListAdapter
    get() = this

val FeedListAdapter.items: List<NewsItemUiState>
    get() = rows

/*
 * The members StateCollector and ActionSupplier call them under.
 */

/** A list whose row [StateCollector] kind 11 redraws. */
typealias ListItemAdapter = androidx.recyclerview.widget.RecyclerView.Adapter<*>

/** The reading history's pull-to-refresh (StateCollector kind 9). */
val FreeShortNewBinding.refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = swipeRefresh

/** A list of the given elements (ActionSupplier kind 25). */
object CollectionUtils {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()
}
