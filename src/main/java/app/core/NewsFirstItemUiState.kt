/*
 * Holds a list of integers as a list item; both identity and content checks use data-class
 * equality, so both compare the whole list.
 */
package app.core

public data class NewsFirstItemUiState(
    val data: ArrayList<Int>
) : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean = this == newItem
    override fun areContentsTheSame(newItem: ListItem): Boolean = this == newItem
}
