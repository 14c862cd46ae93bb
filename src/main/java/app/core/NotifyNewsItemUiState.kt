/*
 * A list row model that wraps a news item with a today flag and a flag for showing its time row,
 * compared by value over all three fields.
 */
package app.core

class NotifyNewsItemUiState(
    val newsItem: NewsItemUiState,
    val isToday: Boolean,
    val isTimeItemVisible: Boolean
) : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        // Identity here is full equality, so changing any field makes the row count as a different
        // item rather than an updated one.
        return this == newItem
    }

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return this == newItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotifyNewsItemUiState) return false
        if (newsItem != other.newsItem) return false
        if (isToday != other.isToday) return false
        if (isTimeItemVisible != other.isTimeItemVisible) return false
        return true
    }

    override fun hashCode(): Int {
        var result = newsItem.hashCode()
        // Combines the fields with a multiplier of 31, using the same fields as equals, so equal
        // rows hash alike.
        result = 31 * result + isToday.hashCode()
        result = 31 * result + isTimeItemVisible.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotifyNewsItemUiState(newsItem=$newsItem, isToday=$isToday, isTimeItemVisible=$isTimeItemVisible)"
    }
}
