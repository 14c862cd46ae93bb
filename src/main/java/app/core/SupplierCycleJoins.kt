package app.core

import android.content.Context
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/*
 * The members ActionSupplier and StateCollector call them under, of classes that are still out of
 * the build with the start-up tangle (so this file is out with them).
 */

/** The guide's location was saved (StateCollector kind 13): the guide goes on, as after its question. */
fun NewGuideLocationActivity.onLocationSaved() = startLocating()

/** The search screen's search bar (the toolbar's binding), as StateCollector kind 16 reads it. */
val SearchAndHotNewsHeadClickListener8.searchBar: BindingHolder
    get() = holder

private fun searchHistoryDao() = AppContainer2.newsRepository().database.searchHistoryDao()

/** A keyword searched again goes to the front of the stored history (StateCollector kind 16). */
fun PromoteHistoryCoroutine(text: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    searchHistoryDao().insert(SearchHistoryEntity(text, System.currentTimeMillis()))
}

/** With the history full, the stored keywords are cleared before the new one is saved (kind 16). */
fun NewsWarmupCoroutine(text: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    val dao = searchHistoryDao()
    dao.clear()
    dao.insert(SearchHistoryEntity(text, System.currentTimeMillis()))
}

/** A new keyword is saved to the history (kind 16). */
fun AddHistoryCoroutine(text: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    searchHistoryDao().insert(SearchHistoryEntity(text, System.currentTimeMillis()))
}

/** The screen shows the reordered history (kind 16). */
fun UpdateHistoryCoroutine(viewModel: SearchViewModel, history: List<Any>, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.state.value = history.map { it as String }
}

/** The kinds of records a news list holds; the reading history (Consumer2) holds READ ones. */
enum class RecordType { READ }

fun Consumer2.recordType(): RecordType = RecordType.READ

/** The read record of news [id], as a news; null when that news was not read. */
suspend fun NewsApiClient.getReadRecord(id: Long): News? =
    NewsDatabase.getInstance(AppContainer2.getApplication()).readDao().getAll().firstOrNull { it.newsId == id }?.toNews()

/** The reading history shows [items] (StateCollector kind 10). */
fun NotificationFactory.updateState(state: MutableStateFlow<ReadHistoryState>, items: List<*>) {
    state.value = ReadHistoryState(items.filterNotNull(), state.value.loading)
}

/** The rows of [rows] with the changed news of [event] in place of the one of the same id. */
fun ResultChecks.applyChange(rows: ChoiceSet<*>, event: NewsChangeEvent): List<Any?> =
    rows.items.map { if (it is PushCardItem && it.news.id == event.news.id) it.copy(news = event.news) else it }

/*
 * The delegate lists ActionSupplier builds (kinds 6, 14 and 19: a channel's news, the followed
 * sources, the interests) in the form it names their parts: a row kind is (inflate, isFor, setUp,
 * rootOf). The screens build their lists with their own adapters (FeedAdapter, FollowingAdapter,
 * CategoryAdapter), so these lists are not shown; their rows' layouts are not in the tree.
 */

/** A row kind of a delegate list. */
typealias BindingDelegate<B> = ItemDelegate<B>

/** Inflates a row's layout by kind. */
typealias BindingFactory = BindingInflater

/** The root view of each row kind's binding (the binding is its root view). */
object InflaterProvider {
    val channelDetail: (View) -> View = { it }
    val followingHeader: (View) -> View = { it }
    val followingChannel: (View) -> View = { it }
    val interestsHeader: (View) -> View = { it }
    val interestsSelected: (View) -> View = { it }
    val interestsOption: (View) -> View = { it }
    val interestsFooter: (View) -> View = { it }
}

/** What a list's row click tells its screen ([source]), by kind. */
class ChannelListener(val source: Any?, val kind: Int) : (Any) -> Any?, ClickHandler {
    override fun invoke(item: Any): Any? = Unit

    override fun onItemClick(item: DiffItem, position: Int) = Unit

    override fun onFollowClick(item: DiffItem, position: Int, follow: Boolean) = Unit
}

/** What a list's footer tells its screen ([source]), by kind. */
typealias HostCallback = ChannelListener

/** An action of a screen's listener ([source]), by kind: 4 the notification guide's close. */
class ListenerAction(val source: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = Unit
}

/** The followed sources' row kind. */
object FollowDelegates {
    fun create(listener: ChannelListener, showFollow: Boolean): ItemDelegate<View> =
        ItemDelegate(BindingInflater(0), { item, _, _ -> item is NewsSource }, { }, { it })
}

/** Whether the app may show notifications. */
object PermissionUtils {
    @JvmStatic
    fun isNotificationEnabled(context: Context, @Suppress("UNUSED_PARAMETER") request: Boolean): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}

/** Whether the notification guide is still to be offered (ActionSupplier kind 4). */
var AppSettings.showNotificationGuide: Boolean by PrefDelegate("showNotificationGuide", true, 0)

/** Whether the app may notify, as last recorded (PageDataSupplier reads it before logging a back press). */
val NotificationPermissionTracker.enabled: Boolean
    get() = hasNotificationPermission

/** A click of the notification permission page's popup, of [type] (the back press), from [from]. */
fun NotificationPermissionTracker.track(from: String, type: String) = trackFsiApplyPageClick(from, type)

/** The results page's view model, as StateCollector kind 14 reads it. */
fun NewsResultFragment2.getNewsViewModel(): Handler2 = listViewModel

/** Loads the keyword's news, after any load still running: the next page when [loadMore]. */
fun Handler2.load(loadMore: Boolean) {
    val previous = job
    job = viewModelScope.launch { loadSearch(previous, loadMore) }
}

/** The rate dialog's stars, first to fifth, as ActionSupplier kind 25 lists them. */
val ItemHourlyDetailBinding.firstImage: View
    get() = ivStar1
val ItemHourlyDetailBinding.secondImage: View
    get() = ivStar2
val ItemHourlyDetailBinding.thirdImage: View
    get() = ivStar3
val ItemHourlyDetailBinding.fourthImage: View
    get() = ivStar4
val ItemHourlyDetailBinding.fifthImage: View
    get() = ivStar5

/** The feed's view model, as StateCollector kind 15 reads it from the feed's list. */
val NativeViewBinder.viewModel: FetchOwner
    get() = model

/** The feed's pages: its rows, and whether more are loading. */
val FetchOwner.listState: MutableStateFlow<FeedState>
    get() = flow

fun NativeViewBinder.listAdapter(): FeedListAdapter = adapter

/** Shows the news rows of [list], then runs [commitCallback]. */
fun FeedListAdapter.submitList(list: List<*>, commitCallback: Runnable) {
    rows = list.filterIsInstance<NewsItemUiState>()
    notifyDataSetChanged()
    commitCallback.run()
}

/** The reading history's rows, set whole (StateCollector kind 9), as the history's state sets them. */
fun ReadHistoryAdapter.setItems(list: List<Any?>) {
    items = list
}
