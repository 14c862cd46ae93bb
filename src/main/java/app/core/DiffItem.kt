package app.core

/** An item of a list that is diffed (ListAdapter): the same item, and the same content. */
interface DiffItem {
    fun areItemsTheSame(newItem: DiffItem): Boolean

    fun areContentsTheSame(newItem: DiffItem): Boolean
}
