package app.core

import java.io.File
import kotlin.io.FileSystemException

/**
 * Adds nothing to FileSystemException; parent and name default to null.
 */
class SafeFileRefAlt(
        file: File,
        parent: File? = null,
        name: String? = null,
) : FileSystemException(file, parent, name)
