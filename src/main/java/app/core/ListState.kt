package app.core

import java.io.File

/**
 * What the log viewer shows: its rows, and the state it was opened from, where Up goes back to.
 */
interface ListState {
    val items: List<LogcatItemState>

    val prevUiState: ListState?

    /** The file whose text is shown; null while a list of files is shown. */
    fun file(): File? = null

    /** The state Up goes back to; null at the top, where Up leaves the screen. */
    fun current(): ListState? = prevUiState
}
