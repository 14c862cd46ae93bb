package app.core

import java.io.File
import kotlin.io.FileSystemException as BaseFileRef

/**
 * Adds nothing to BaseFileRef; parent and name default to null.
 */
class SafeFileRefAlt(
        file: File,
        parent: File? = null,
        name: String? = null,
) : BaseFileRef(file, parent, name)
