package app.core

import java.io.File

/**
 * rootDir is fixed at construction, and subclasses choose the file that resolveFile returns.
 */
abstract class StorageRoot(val rootDir: File) {
    /**
     * Returns the file this storage points to.
     */
    abstract fun resolveFile(): File
}
