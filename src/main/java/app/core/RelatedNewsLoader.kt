/*
 * Loads the next page of related news for the article in the detail state and publishes the result
 * to the list state. On success the items may be merged with the current list. On the first page
 * the most viewed trending item is moved into cachedNews, and the page counter then advances. On
 * failure the existing items are kept, in either a flagged or a failed state.
 */
package app.core

import kotlinx.coroutines.Job
import app.core.DataListWrapper as FailedList

suspend fun loadRelatedNews(jobManager: Job?, viewModel: NewsOverviewViewModel, distinct: Boolean) {
    // Waiting on an active job first keeps this load from overlapping an earlier one.
    if (jobManager != null && jobManager.isActive) {
        jobManager.join()
    }
    val news = viewModel.news
    viewModel.newsHandler.handle(news)
    val result = ServiceLocator.newsRepository().loadNews(
        viewModel.page, 20, viewModel.detailState.value.news.id, viewModel.detailState.value.news.title
    )
    val newState: FeedState
    if (result.exceptionOrNull() == null) {
        val flags = NotificationFactory.toUiStates("related", result.getOrThrow())
        // New items come first, so when ids clash the fresh item wins: new [A, B] with old [B, C]
        // gives [A, B new, C].
        var items: List<NewsItemUiState> = if (distinct) {
            val oldList = viewModel.listState.value.items
            val newList = flags + oldList
            // Keeps the first item for each news id
            val seenIds = HashSet<Long>()
            val uniqueList = ArrayList<NewsItemUiState>()
            for (item in newList) {
                if (seenIds.add(item.news.id)) {
                    uniqueList.add(item)
                }
            }
            uniqueList
        } else {
            flags
        }
        if (viewModel.page == 0 && items.isNotEmpty()) {
            val trendingItems = ArrayList<NewsItemUiState>()
            val state = items
            for (i in state.indices) {
                val it = state[i]
                if (it.news.canShowTrending()) {
                    trendingItems.add(it)
                }
            }
            // The strict less-than keeps the earliest item when view counts are equal.
            val topItem: Any? = if (trendingItems.isNotEmpty()) {
                var maxView = trendingItems[0].news.views
                var maxItem = trendingItems[0]

                for (i in 1 until trendingItems.size) {
                    val value = trendingItems[i].news.views
                    if (maxView < value) {
                        maxView = value
                        maxItem = trendingItems[i]
                    }
                }
                maxItem
            } else {
                null
            }
            if (topItem != null) {
                val postItems = ArrayList<NewsItemUiState>()
                val list2 = items
                for (i in list2.indices) {
                    val it = list2[i]
                    if (it != topItem) {
                        postItems.add(it)
                    }
                }
                val trendingItem = topItem as NewsItemUiState
                viewModel.cachedNews = trendingItem.news
                items = postItems
            }
        }
        // page grows only on success, and the flag tells whether this fetch returned anything.
        viewModel.page++
        newState = FlaggedList(items, flags.isNotEmpty())
    } else {
        val empty = viewModel.listState.value.items.isEmpty()
        val listState = viewModel.listState
        // If items are already shown and no merging was asked for, a failure keeps them flagged
        // only when a page has loaded before; otherwise the list goes to FailedList.
        newState = if (!empty && !distinct) {
            FlaggedList(listState.value.items, viewModel.page > 0)
        } else {
            FailedList(listState.value.items, distinct)
        }
    }
    viewModel.listState.value = newState
}
