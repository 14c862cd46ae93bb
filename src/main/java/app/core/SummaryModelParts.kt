package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation

/*
 * The summary page's view model (NewsOverviewViewModel): its states, the flows it combines and the
 * coroutines its init and refresh launch, under the names it calls them by.
 */

/** MutableStateFlow(value) in the form the view model calls it. */
object Checks {
    @JvmStatic
    fun <T> mutableStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /** Throws a NullPointerException with message when value is null (BitmapDrawableResource). */
    @JvmStatic
    fun checkNotNull(value: Any?, message: String) = MiscUtils2.checkNotNull(value, message)

    /** Logs a warning (TaskExecutor's queue that grew to its limit). */
    @JvmStatic
    fun warn(message: String) {
        android.util.Log.w("Checks", message)
    }
}

/**
 * Whether notifications are on for the app, as the summary list shows its notification-access card
 * by, and whether the user has closed that card.
 */
data class SubscriptionState(val enabled: Boolean, val dismissed: Boolean)

/** Whether the short-TV row is on (the cache's isShowShortTV). */
object AppStorage {
    @JvmStatic
    fun isEnabled(): Boolean = AppContainer2.getCache().isShowShortTV
}

/** The signed-in user's info the client last received. */
val CategoryRepository.userInfo: NetworkUserInfo?
    get() = client.userInfo

/** The ids of the sources (channels) the user follows. */
val NetworkUserInfo.subscribedSourceIds: List<Long>?
    get() = following_list

/** The flow of [transform] over the latest values of [flows] (kotlinx combine); [size] is their number. */
class CombinedFlow<T>(val size: Int, flows: Array<Flow<*>>, transform: suspend (Array<Any?>) -> T) :
    Flow<T> by combine(flows.map {
        @Suppress("UNCHECKED_CAST")
        (it as Flow<Any?>)
    }, { values: Array<Any?> -> transform(values) })

/** The summary list's row while the related news list is still empty. */
class NullListItem

/** The related list's rows while they load. */
fun <T> LocationBatch<T>.getContainer(): List<T> = items

/** The same loading rows, [loading] telling whether the list is being refreshed. */
fun <T> LocationBatch<T>.copy(loading: Boolean): LocationBatch<T> = LocationBatch(items, loading)

/** The same loaded rows. */
fun <T> FlaggedList<T>.copy(): FlaggedList<T> = FlaggedList(items, isFiltered)

/** The rows of a list whose load failed, shown loading again (a retry). */
fun <T> DataListWrapper<T>.uiLoading(): LocationBatch<T> = LocationBatch(items, false)

/** The next page of the open news' related news ([loadRelatedNews]), after the previous load [job]. */
class RelatedNewsLoader(
    private val job: Job?,
    private val viewModel: NewsOverviewViewModel,
    private val loadMore: Boolean,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadRelatedNews(job, viewModel, loadMore)
}

/** ShortVideoCollector's work as the coroutine the view model launches. */
@Suppress("UNUSED_PARAMETER")
fun ShortVideoCollector(owner: NewsOverviewViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ShortVideoCollector(owner).collectShortVideos() }

/**
 * A short-TV row closed anywhere in the app (ShortTvCloseEvent): the page's short-TV tip and row go
 * (ViewStateCollector mode 1).
 */
class LatestNewsCollector(private val viewModel: NewsOverviewViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SharedEventBus.getFlow(ShortTvCloseEvent::class.java).collect(ViewStateCollector(viewModel, 1) as FlowCollector<Any>)
    }
}

/**
 * The page's news as loadContent fetched it (the view model's pageCache) goes into the header
 * (ViewStateCollector mode 0).
 */
class NewsBadgeCollector(private val viewModel: NewsOverviewViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.pageCache.first as Flow<Any?>).collect(ViewStateCollector(viewModel, 0) as FlowCollector<Any?>)
    }
}

/**
 * A news changed elsewhere in the app (NewsChangeEvent: read, liked, not interested): the related
 * list's rows of that news follow, and so does the header when [withContent] and it shows that news.
 */
class CollectNewsFlow(
    private val listState: MutableStateFlow<FeedState>,
    private val contentState: MutableStateFlow<SpacerItem>,
    private val withContent: Boolean,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SharedEventBus.getFlow(NewsChangeEvent::class.java).collect { value ->
            val event = value as NewsChangeEvent
            val changed = event.news
            val list = listState.value
            when (event.type) {
                NewsChangeType.NOT_INTEREST -> if (list is FlaggedList && list.items.any { it.news.id == changed.id }) {
                    listState.value = FlaggedList(list.items.filter { it.news.id != changed.id }, list.isFiltered)
                }
                else -> for (item in list.items) {
                    if (item.news.id == changed.id) {
                        item.news.isRead = changed.isRead
                        item.news.isLike = changed.isLike
                        item.news.likeCount = changed.likeCount
                    }
                }
            }
            val content = contentState.value
            if (withContent && event.type != NewsChangeType.NOT_INTEREST && content.news.id == changed.id) {
                val news = content.news.copy(likeCount = changed.likeCount)
                news.isRead = changed.isRead
                news.isLike = changed.isLike
                contentState.value = content.copy(news = news)
            }
        }
    }
}
