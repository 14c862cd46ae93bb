package app.core

import kotlinx.coroutines.Job

class NotificationListLoader(
    private val scope: Job?,
    private val holder: NewsFeedHost,
    private val append: Boolean
) {

    suspend fun load() {
        // Wait for a still running job before loading the next page
        if (scope != null && scope.isActive) {
            scope.join()
        }
        val data =
            AppContainer2.getNewsRepository().getNonResidentPushNews(holder.page, 20)

        val newItems = NotificationFactory.buildItems("notify", data)
        // An empty page means the end. The page number only advances when data arrived, so the
        // same page is asked for again next time.
        val isLastPage = data.isEmpty()
        if(!isLastPage){
            holder.page += 1
        }

        val resultList = if (append) {
            // New items go after the items already shown.
            (holder.state.value as PagedState).items + newItems
        } else {
            newItems
        }

        holder.state.updateState(null, FlaggedList(resultList, !isLastPage))

    }

}
