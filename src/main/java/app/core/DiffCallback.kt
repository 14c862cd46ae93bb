/*
 * Item callback for DiffUtil whose comparisons depend on mode: 0 delegates to DiffableItem, 1
 * compares CategoryItem, and any other value treats items as logcat entries. The casts are
 * unchecked, so an item of the wrong type for the mode throws ClassCastException.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil

/**
 * Сравнивает два элемента списка; способ сравнения зависит от [mode].
 */
class DiffCallback(@JvmField val mode: Int): DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (mode) {
            0 -> return (oldItem as DiffableItem).isSameItem(newItem as DiffableItem)
            1 -> return (oldItem as CategoryItem) == (newItem as CategoryItem)
            else -> (oldItem as LogcatItemState) == (newItem as LogcatItemState)
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (mode) {
            0 -> (oldItem as DiffableItem).isSameContent(newItem as DiffableItem)
            // In mode 1, contents match on id alone, while identity uses full equality.
            1 -> (oldItem as CategoryItem).id == (newItem as CategoryItem).id
            else -> {
                // Only two file states or two text states can match, so mixed or other types count
                // as changed.
                if (oldItem is FileItemState && newItem is FileItemState)
                    return oldItem.file.name == newItem.file.name
                else if (oldItem is TextItemState && newItem is TextItemState)
                    return oldItem.text == newItem.text
                return false
            }
        }
    }
}
