/*
 * Holds a predicate that matches items by news id against stored entries, and a function that
 * appends each string it gets to a list.
 */
package app.core

import app.core.NewsItemUiState as NewsEntry
import app.core.NewsItemUiState as NewsListItem

class NewsListFilter(
    private val list: ArrayList<NewsEntry>
) : (ListItem) -> Boolean {
    override fun invoke(
        item: ListItem
    ): Boolean = list.any {
        // An item of any other type yields null here, so it never matches.
        val news = (item as? NewsListItem)?.news
        news != null && it.news.id == news.id
    }
}

class ListAppender(
    private val list: ArrayList<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        list.add(value)
    }
}
