package app.core

import java.io.File

/**
 * Adds nothing to BaseFileRef; parent and name default to null.
 */
class SafeFileRefAlt(
        file: File,
        parent: File? = null,
        name: String? = null,
) : BaseFileRef(file, parent, name)
