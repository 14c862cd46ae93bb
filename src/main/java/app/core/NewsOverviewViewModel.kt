package app.core

import androidx.lifecycle.viewModelScope
import info.garlalix.news.model.News
import kotlinx.coroutines.flow.Flow
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import app.core.DataListWrapper as ExpandableTextCombination
import info.garlalix.news.datasource.local.NewsDatabase

class NewsOverviewViewModel(initNews: News) : BaseViewModel() {
    val subscriptionState = Checks.mutableStateFlow(
        SubscriptionState(
            NotificationManagerCompat.from(AppContainer2.application).areNotificationsEnabled(),
            false
        )
    )
    val contentState =
        Checks.mutableStateFlow(
            SpacerItem(
                initNews.copy(),
                (AppContainer2.categoryRepository.userInfo?.subscribedSourceIds ?: emptyList()).contains(initNews.sourceId),
                false
            )
        )
    val errorState = Checks.mutableStateFlow<kotlin.Any?>(null)
    val listState = Checks.mutableStateFlow<FeedState>(ListDataModel())
    /**
     * Combines five flows; only index 0, listState, decides the emitted list.
     */
    val stateFlow: CombinedFlow<List<Any>> = CombinedFlow(5, arrayOf<Flow<*>>(listState, contentState, subscriptionState, errorState,
        SummaryAdManager.skipFlow)) {
            // An unrecognised FeedState subtype throws, so each new subtype needs a branch here.
            when (val list = it[0] as FeedState) {
                is LocationBatch -> listOf(
                    if (list.getContainer().isNotEmpty()) list.copy(loading = false) else NullListItem())
                is FlaggedList -> listOf(list.copy())
                is ExpandableTextCombination -> listOf(list.uiLoading())
                is BoundedList -> listOf()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    var adsEnabled = NotificationManagerCompat.from(AppContainer2.application).areNotificationsEnabled()
    var page = 0
    var loadJob: Job? = null
    var cachedNews: News? = null
    var news: News = initNews
    val pageCache = Wrapper(kind = 10)

    init {
        // Runs before the collectors start, so page is 0 and loading state is set first.
        refresh(false)
        MiscUtils2.launchCoroutine(viewModelScope, null, CollectNewsFlow(listState, contentState, true, null), 3)
        if (AppStorage.isEnabled()) {
            MiscUtils2.launchCoroutine(viewModelScope, null, LatestNewsCollector(this, null), 3)
            MiscUtils2.launchCoroutine(viewModelScope, null, ShortVideoCollector(this, null), 3)
        }
        MiscUtils2.launchCoroutine(viewModelScope, null, NewsBadgeCollector(this, null), 3)
    }

    fun refresh(loadMore: Boolean) {
        // A fresh load restarts paging; load-more keeps the current page.
        if (!loadMore) page = 0
        // Current items stay in the state while the load runs.
        listState.value = LoadingState(listState.value.items, loadMore)
        // the previous job is handed to the loader so it can be cancelled there
        loadJob = MiscUtils2.launchCoroutine(viewModelScope, null, RelatedNewsLoader(loadJob, this, loadMore, null), 3)
    }

    /** The header's state (contentState) as the related news' loader reads it. */
    val detailState: MutableStateFlow<SpacerItem>
        get() = contentState

    /** The notification state as the summary page's onResume publishes it (subscriptionState). */
    val networkState: MutableStateFlow<SubscriptionState>
        get() = subscriptionState

    /** Whether notifications were on when last checked, as the page's onResume compares them (adsEnabled). */
    var isInternetAvailable: Boolean
        get() = adsEnabled
        set(value) {
            adsEnabled = value
        }

    /** Fetches the open news again when it came without its content (needLoadNews), into pageCache. */
    suspend fun loadContent(news: News) = pageCache.loadNewsIfNeeded(news)

    /** Stores the news of [item] as a bookmark, or removes it, as its isBookmark now says. */
    suspend fun saveBookmark(item: SpacerItem) {
        val news = item.news
        val dao = NewsDatabase.getInstance(AppContainer2.getApplication()).bookmarkDao()
        val entity = NewsBookmarkEntity(
            news.id, news.title, news.summary, news.link, news.bigImage, news.smallImage, news.commentCount,
            news.likeCount, news.publishedTime, news.sourceId, news.sourceName, news.sourceIconUrl,
            System.currentTimeMillis(), news.views, news.videoId
        )
        if (news.isBookmark) dao.insert(entity) else dao.delete(entity)
    }

    /**
     * Derived from hashCode, so distinct instances normally get distinct tags.
     */
    fun overviewTag() = "overview_" + hashCode()
}

/** The related list before its first load (the view model's name for ListDataModel). */
private typealias BoundedList<T> = ListDataModel<T>

/** The related list while a page loads (the view model's name for LocationBatch). */
private typealias LoadingState<T> = LocationBatch<T>
