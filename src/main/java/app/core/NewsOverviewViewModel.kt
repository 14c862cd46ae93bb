package app.core

import androidx.lifecycle.viewModelScope
import info.garlalix.news.model.News
import kotlinx.coroutines.flow.Flow
import androidx.core.app.NotificationManagerCompat as F40
import kotlinx.coroutines.Job as JobRunner

class NewsOverviewViewModel(initNews: News) : BaseViewModel() {
    val subscriptionState = Checks.mutableStateFlow(
        SubscriptionState(
            F40.from(AppContainer2.application).areNotificationsEnabled(),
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
    val errorState = Checks.mutableStateFlow<Throwable?>(null)
    val listState = Checks.mutableStateFlow<ChoiceSet>(ListDataModel())
    /**
     * Combines five flows; only index 0, listState, decides the emitted list.
     */
    val stateFlow: FlowOperator<List<StoppableObject3>> = FlowOperator(5, arrayOf<Flow<*>>(listState, contentState, subscriptionState, errorState,
        SummaryAdManager.skipFlow)) {
            // An unrecognised ChoiceSet subtype throws, so each new subtype needs a branch here.
            when (val list = it[0] as ChoiceSet) {
                is LocationBatch -> listOf(
                    if (list.getContainer().isNotEmpty()) list.copy(loading = false) else NullListItem())
                is ItemList -> listOf(list.copy())
                is ExpandableTextCombination -> listOf(list.uiLoading())
                is BoundedList -> listOf()
                else -> throw UnknownErrorException()
            }
        }
    var adsEnabled = F40.from(AppContainer2.application).areNotificationsEnabled()
    var page = 0
    var loadJob: JobRunner? = null
    var cachedNews: News? = null
    var news: News = initNews
    val pageCache = Wrapper(10)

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

    /**
     * Derived from hashCode, so distinct instances normally get distinct tags.
     */
    fun overviewTag() = "overview_" + hashCode()
}
