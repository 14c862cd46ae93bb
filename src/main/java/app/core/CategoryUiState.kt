/*
 * List state that wraps a list of logcat items. Equality and the hash depend only on items, and
 * prevUiState is always null, so no earlier state is ever chained.
 */
package app.core

import java.util.ArrayList

class CategoryUiState(override val items: ArrayList<LogcatItemState>): ListState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryUiState) return false
        return items == other.items
    }

    override fun hashCode(): Int {
        return 31 * items.hashCode()
    }

    override fun toString(): String {
        return "CategoryUiState(items=$items, prevUiState=null)"
    }

    override val prevUiState: ListState? get() {
        return null
    }
}
