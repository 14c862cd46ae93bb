package app.core

/**
 * Holds the visible items together with the list state that came before.
 */
data class FileListUiState(
    val items: List<ListItem>,
    override val prevUiState: ListState
) : ListState
