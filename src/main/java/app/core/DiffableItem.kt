package app.core

/** A row of a news list as the list differ compares it. */
interface DiffableItem {
    fun isSameItem(newItem: DiffableItem): Boolean

    fun isSameContent(newItem: DiffableItem): Boolean
}
