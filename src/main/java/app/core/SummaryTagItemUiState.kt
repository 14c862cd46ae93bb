/*
 * Diff item for a row of category tags. Both diff checks use data-class equality of categoryList.
 */
package app.core

data class SummaryTagItemUiState(
    val categoryList: List<String>,
) : DiffItem {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }
}
