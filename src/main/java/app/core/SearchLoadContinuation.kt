/*
 * Fetches one page of search results into state after waiting for any still-active previous job; a
 * fresh load replaces the list, while load-more appends and drops duplicate news ids.
 */
package app.core

import kotlinx.coroutines.Job

suspend fun Handler2.loadSearch(activeJob: Job?, isLoadMore: Boolean) {
        if (activeJob?.isActive == true) {
            activeJob.join()
        }
        val repository = AppContainer2.repository
        repository.getNewsList(query, page, pageSize).onSuccess { items ->
            hasMore = items.size >= pageSize
            val mappedItems = toUiState("search", items)
            val newItems = when {
                !isLoadMore -> mappedItems
                else -> (state.value as ChoiceSet<NewsItemUiState>).items.let { old ->
                    (old + mappedItems).distinctBy { it.newsState.id }
                }
            }
            if (hasMore) {
                page++
            }
            state.value = NetResult(newItems, hasMore)
        }.onFailure {
            hasMore = false
            state.value = DataListWrapper((state.value as ChoiceSet<NewsItemUiState>).items, isLoadMore)
        }
    }
