/*
 * Wraps a retry action as a list item compared by data-class equality.
 */
package app.core

data class EmptyUiState(
    val onRetry: ActionSupplier
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem
    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
