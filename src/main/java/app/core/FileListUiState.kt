/*
 * Pairs a list of logcat item states with the previous list state, as a ListState.
 */
package app.core


data class FileListUiState(
    override val items: List<LogcatItemState>,
    override val prevUiState: ListState
) : ListState
