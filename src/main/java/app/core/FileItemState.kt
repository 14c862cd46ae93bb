/*
 * Holds one File as a logcat item state whose equality and hash code depend only on that file, so
 * states for equal files compare equal.
 */
package app.core

import java.io.File

class FileItemState(val file: File) : LogcatItemState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileItemState) return false

        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    override fun toString(): String {
        return "FileItemUiState(file=${file})"
    }
}
