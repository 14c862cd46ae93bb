package app.core

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path as FileHandle

/**
 * Separators and dot names are kept as UTF-8 byte strings so paths can be compared and searched
 * byte by byte.
 */
internal val slash = "/".encodeUtf8()

internal val backslash = "\\".encodeUtf8()

internal val separators = "/\\".encodeUtf8()

internal val dot = ".".encodeUtf8()

internal val dotDot = "..".encodeUtf8()

/**
 * Returns how many leading bytes form the root, or -1 for an empty or relative path. For example,
 * "/a" gives 1, "C:\x" gives 3 and "\\host\share" gives 6.
 */
internal fun FileHandle.rootLength(): Int {
    if (path.size == 0) return -1

    if (path[0] == '/'.toByte()) return 1

    if (path[0] == '\\'.toByte()) {
        // Path starts with '\\', e.g. a UNC path.
        if (path.size > 2 && path[1] == '\\'.toByte()) {
            val uncDelimiterIndex = path.indexOf(backslash, 2)
            // A UNC path with no backslash after the host name is all root.
            return if (uncDelimiterIndex == -1) path.size else uncDelimiterIndex
        }
        return 1
    }

    // Path starts with 'X:\', e.g. a Windows drive letter path.
    if (path.size > 2 &&
        path[1] == ':'.toByte() &&
        path[2] == '\\'.toByte()
    ) {
        val c = path[0].toInt().toChar()
        if (c in 'a'..'z' || c in 'A'..'Z') return 3
    }

    return -1
}

internal fun FileHandle.resolve(child: FileHandle, normalize: Boolean): FileHandle {
    // A child that has its own root replaces this path instead of being joined to it.
    if (child.rootLength() != -1 || child.root != null) return child

    // Join with this path's separator, else the child's, else the platform default.
    val separator = this.findSeparator() ?: child.findSeparator() ?: stringToSeparator(FileHandle.DIRECTORY_SEPARATOR)

    val result = Buffer()
    result.write(path)
    // The separator goes in only when the base is non-empty, so joining "" and "a" gives "a", not
    // "/a".
    if (result.size > 0L) result.write(separator)
    result.write(child.path)
    return result.normalize(normalize)
}

internal fun FileHandle.findSeparator(): ByteString? {
    return when {
        path.indexOf(slash) != -1 -> slash
        path.indexOf(backslash) != -1 -> backslash
        else -> null
    }
}

/**
 * Leading separators are collapsed. Two or more backslashes keep a "\\" UNC root, and any other
 * run becomes a single separator.
 */
internal fun Buffer.normalize(normalize: Boolean): FileHandle {
    val result = Buffer()

    var rootSeparator: ByteString? = null

    var slashCount = 0 // The number of consecutive slashes seen so far.

    loop@ while (true) {
        when {
            rangeEquals(0L, slash) -> {
                val b = readByte()
                if (rootSeparator == null) rootSeparator = byteToSeparator(b)
                slashCount++
            }
            rangeEquals(0L, backslash) -> {
                val b = readByte()
                if (rootSeparator == null) rootSeparator = byteToSeparator(b)
                slashCount++
            }
            else -> break@loop
        }
    }

    val identifyUnc = slashCount >= 2 && rootSeparator == backslash
    if (identifyUnc) {
        // Write out a UNC root prefix "\\".
        result.write(rootSeparator!!)
        result.write(rootSeparator)
    } else if (slashCount > 0) {
        // Write out an absolute root consisting of a single separator.
        result.write(rootSeparator!!)
    } else {
        // Relative path: take the separator from the first one found, else the platform default.
        val b = indexOfElement(separators)
        if (rootSeparator == null) {
            rootSeparator = if (b == -1L) {
                stringToSeparator(FileHandle.DIRECTORY_SEPARATOR)
            } else {
                byteToSeparator(get(b))
            }
        }

        // On Windows, identify a leading Windows volume letter like 'C:\'.
        if (
            rootSeparator == backslash &&
            size >= 2 &&
            get(1) == ':'.toByte() &&
            // ktlint-disable multiline-expression-wrapping
            (
                get(0).toInt().toChar() in 'a'..'z' || get(0).toInt().toChar() in 'A'..'Z'
                // ktlint-enable multiline-expression-wrapping
                )
        ) {
            // If the separator sits at index 2, "C:\" is moved out of this buffer. Otherwise only
            // "C:" is moved, so "C:foo" keeps "foo" as a name.
            if (b == 2L) {
                result.write(this, 3L)
            } else {
                result.write(this, 2L)
            }
        }
    }

    // Remove "/./" and "/../", and consume consecutive '/' as one token.
    val needsSeparator = result.size > 0L
    val names = mutableListOf<ByteString>()

    while (!exhausted()) {
        val c = indexOfElement(separators)
        val token: ByteString = if (c == -1L) {
            readByteString(size)
        } else {
            val token = readByteString(c)
            // The separator is dropped, so a run like "a//b" yields an empty token, which is
            // skipped below.
            readByte() // Discard the separator.
            token
        }

        when (token) {
            dotDot -> {
                when {
                    // At a root, ".." has no parent to remove, so "/.." normalizes to "/".
                    needsSeparator && names.isEmpty() -> {
                        // Skip the '..' because the root has no parent.
                    }
                    // A relative ".." is kept when there is nothing left to pop, so "../a" stays
                    // as it is.
                    normalize && (needsSeparator || (names.isNotEmpty() && names.last() != dotDot)) -> {
                        // Keep the host name of a UNC path.
                        if (!(identifyUnc && names.size == 1)) names.removeLastOrNull()
                    }
                    else -> {
                        names.add(token)
                    }
                }
            }
            dot, ByteString.EMPTY -> {
                // Skip "." and empty segments.
            }
            else -> names.add(token)
        }
    }

    // Join the names with the root separator.
    for (i in names.indices) {
        // The root is already written, so separators go only between names: "/a/b" is "/" + "a" +
        // "/" + "b".
        if (i > 0) result.write(rootSeparator!!)
        result.write(names[i])
    }

    // Add the '.' if the result is otherwise empty.
    if (result.size == 0L) result.write(dot)

    return FileHandle(result.readByteString(result.size))
}

/**
 * Any byte other than '/' or '\' throws IllegalArgumentException.
 */
internal fun byteToSeparator(b: Byte) = when (b) {
    '/'.toByte() -> slash
    '\\'.toByte() -> backslash
    else -> throw IllegalArgumentException("not a directory separator: $b")
}

internal fun stringToSeparator(s: String) = when (s) {
    "/" -> slash
    "\\" -> backslash
    else -> throw IllegalArgumentException("not a directory separator: $s")
}
