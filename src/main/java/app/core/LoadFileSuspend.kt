package app.core

import java.io.File

/**
 * Reads a log or crash file and shows its lines over the current state.
 */
class LoadFileSuspend(val owner: LogDirectoryStore, val file: File) {
    fun run() {
        val lines = file.readLines().map { TextItemState(it) }
        owner.dirStateFlow.value = FileTextUiState(file, lines, owner.dirStateFlow.value)
    }
}
