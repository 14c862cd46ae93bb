package app.core

import app.core.LogcatItemState as ListItem

/**
 * Holds the visible items together with the list state that came before.
 */
data class FileListUiState(
    override val items: List<ListItem>,
    override val prevUiState: ListState
) : ListState
