package app.core

import java.io.File

/** The text of [file], a row a line, opened from [prevUiState]. */
data class FileTextUiState(
    val file: File,
    override val items: List<LogcatItemState>,
    override val prevUiState: ListState
) : ListState {
    override fun file(): File = file
}
