/*
 * Streams bytes from a shared file handle from a given offset, keeping its own position. Each read
 * seeks and reads under the handle's lock straight into sink segments.
 */
package app.core

import okio.Buffer
import okio.Source
import okio.Timeout

/** A [Source] which reads a [SharedFileHandle]. */
class FileHandleSource(
  private val fileHandle: SharedFileHandle,
  private var position: Long,
) : Source {
  private var closed = false

  override fun read(sink: Buffer, byteCount: Long): Long {
    check(!closed) { "closed" }

    val handle = fileHandle
    val start = position
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    // end is exclusive: start 100 with byteCount 20 reads offsets 100 to 119.
    val end = byteCount + start
    var offset = start
    while (offset < end) {
      val segment = sink.writableSegment(1)
      val data = segment.data
      val limit = segment.limit
      // At most the free space of the segment, 8192 minus limit, so one pass fills at most one
      // segment.
      val toRead = minOf(end - offset, (8192 - limit).toLong()).toInt()
      // -1 means the end of the file was reached before any byte was read.
      val readCount = synchronized(handle) {
        // Seek and read share the lock, so another source cannot move the file pointer in between.
        handle.file.seek(offset)
        var count = 0
        while (count < toRead) {
          val read = handle.file.read(data, limit + count, toRead - count)
          if (read != -1) {
            count += read
            continue
          }
          if (count == 0) {
            count = -1
          }
          break
        }
        count
      }
      if (readCount == -1) {
        // An empty segment taken just for this read is unlinked and recycled.
        if (segment.pos == segment.limit) {
          sink.head = segment.pop()
          SegmentCache.recycle(segment)
        }
        // -1 only when this call read nothing; otherwise the bytes read so far are returned.
        if (start == offset) {
          return -1L
        }
        break
      }
      segment.limit += readCount
      offset += readCount.toLong()
      sink.size += readCount.toLong()
    }

    val bytesRead = offset - start
    position += bytesRead
    return bytesRead
  }

  override fun timeout(): Timeout = Timeout.NONE

  override fun close() {
    if (closed) return
    closed = true

    // The file is closed only once openCount reaches 0 and the handle itself is closed.
    synchronized(fileHandle) {
      fileHandle.openCount--
      if (fileHandle.openCount != 0 || !fileHandle.closed) return
    }

    synchronized(fileHandle) {
      fileHandle.file.close()
    }
  }
}
