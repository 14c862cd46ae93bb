/*
 * Wraps a retry lambda as a list item compared by data-class equality.
 */
package app.core

data class ErrorUiState(
    val onRetry: () -> Unit
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem
    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
