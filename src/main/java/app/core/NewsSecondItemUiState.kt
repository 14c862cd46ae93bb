/*
 * Wraps a list of news items as one diffable row; both identity and content are decided by equals,
 * which compares the lists element by element.
 */
package app.core

import java.util.ArrayList

class NewsSecondItemUiState(val data: ArrayList<NewsItemUiState>) : DiffableItem {

    /**
     * Because identity uses full equality, any change inside the list makes a diff treat this as a
     * different row.
     */
    override fun isSameItem(newItem: DiffableItem): Boolean {
        return this == newItem
    }

    override fun isSameContent(newItem: DiffableItem): Boolean {
        return this == newItem
    }

    override fun equals(input: Any?): Boolean {
        if (this === input) {
            return true
        }
        if (input !is NewsSecondItemUiState) {
            return false
        }
        return data == input.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "NewsSecondItemUiState(data=$data)"
    }
}
