package app.core

/**
 * A singleton equals only itself, so both checks succeed only for this object.
 */
object ItemDiffCallback2: DiffItem {

    override fun isSameItem(newItem: DiffItem): Boolean {
        return equals(newItem)
    }

    override fun isSameContent(newItem: DiffItem): Boolean {
        return equals(newItem)
    }

}
