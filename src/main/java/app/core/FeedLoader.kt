/*
 * A single load first cancels and waits for the earlier job, then fetches and folds the Result
 * from markInitialLoad into a FeedState, which is written to the repository's flow. The fold also
 * changes repository state (page, hasLoaded, trendingNews) and the shared
 * FetchOwner.trendingPending flag.
 */
package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * 信息流加载器。
 *
 * 封装了取消并等待上一次加载、网络请求、置顶判定、结果合并去重、分页计数、状态更新的完整流程。
 */
class FeedLoader(
    private val progressDialog: Job?,
    private val repository: FetchOwner,
    private val forceRefresh: Boolean,
) {
    /**
     * 执行加载流程并更新状态。
     */
    suspend fun load() {
        // cancelAndJoin suspends until the earlier job has finished, so it cannot write to the
        // flow after this load starts.
        if (progressDialog?.isActive == true) {
            progressDialog.cancelAndJoin()
        }
        repository.fetch(forceRefresh)
        val flow = repository.flow
        val result: FeedState = repository.markInitialLoad().fold(
            onFailure = {
                val previous = flow.value
                if (!previous.items.isEmpty() && !forceRefresh) {
                    // On failure with items shown and no forced refresh, the old items are kept;
                    // on pages 0 or 1 the feed is still marked as loaded, and the flag is true
                    // only when the page is above 0.
                    if (repository.page == 1 || repository.page == 0) {
                        repository.hasLoaded = true
                    }
                    FlaggedList(previous.items, repository.page > 0)
                } else {
                    // An empty list or a forced refresh gives a DataListWrapper of the old items,
                    // carrying the forceRefresh value.
                    DataListWrapper(previous.items, forceRefresh)
                }
            },
            onSuccess = { news ->
                val fetched: List<NewsItemUiState> = NotificationFactory.toItemStates(repository.source, news)
                var mapped: List<NewsItemUiState> = fetched
                if (forceRefresh) {
                    val all = fetched + flow.value.items
                    // New items come first and distinctBy keeps the first item for each id, so
                    // fetched [A, B] and old [B, C] give [A, B, C] with the fetched B.
                    mapped = all.distinctBy { it.news.id }
                }
                if (repository.page == 0 && mapped.isNotEmpty() && repository.category == ChannelType.ForYou.name && FetchOwner.trendingPending) {
                    FetchOwner.trendingPending = false
                    // The item with the most views among those that can show as trending is taken
                    // out of the list and stored as trendingNews.
                    val best = mapped.filter { it.news.canShowTrending() }.maxByOrNull { it.news.views }
                    if (best != null) {
                        mapped = mapped.filterNot { it == best }
                        repository.trendingNews = best.news
                    }
                }
                val newPage = repository.page + 1
                repository.page = newPage
                if (newPage == 1 || newPage == 0) {
                    repository.hasLoaded = true
                }
                FlaggedList(mapped, fetched.isNotEmpty())
            }
        )

        flow.value = result
    }
}
