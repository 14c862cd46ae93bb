/*
 * A singleton DiffItem that counts as the same item with the same contents only when compared with
 * itself.
 */
package app.core

object ItemDiffCallback : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }
}
