/*
 * Reacts to flow values by kind. Kind 0 ignores the value, clears showShortTV and empties
 * currentItem; any other kind treats the value as a NewsUpdate.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

class NewsStateCollector2(
    private val owner: FetchOwner,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                AppContainer.getCache().showShortTV = false
                owner.currentItem.assignValue(null)
            }
            else -> {
                val update = value as NewsUpdate
                val holder = owner
                val current = holder.currentItem.getValue() as FooterItem?
                if (current != null && current.news.id == update.newsId) {
                    val state = holder.currentItem
                    val latest = state.getValue() as FooterItem?
                    latest?.let {
                        val news = it.news.copy(isLike = update.isLike)
                        state.updateState(null, FooterItem(news, "foryou"))
                    }
                }
            }
        }
    }
}
