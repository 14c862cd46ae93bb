package app.core

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path.Companion.toPath

/**
 * okio's Path keeps its bytes and its byte constructor internal; PathUtils reads and builds paths
 * through these two, over the path's public text form.
 */
internal val okio.Path.path: ByteString
    get() = toString().encodeUtf8()

internal fun FileHandle(bytes: ByteString): okio.Path = bytes.utf8().toPath()
