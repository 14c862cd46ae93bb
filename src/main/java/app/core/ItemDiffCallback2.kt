/*
 * A singleton DiffItem whose checks both use default object equality, so they hold only when
 * newItem is this same object.
 */
package app.core

object ItemDiffCallback2: DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return equals(newItem)
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return equals(newItem)
    }

}
