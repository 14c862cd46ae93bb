/*
 * Item and content checks both reduce to plain equality with the other item.
 */
package app.core

object DiffItemCallback : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
