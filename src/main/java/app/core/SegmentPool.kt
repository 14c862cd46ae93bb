/*
 * Pool of BufferSegment objects split into buckets by thread: obtain pops the head of the current
 * thread's bucket or creates a segment, and recycle pushes unshared, detached segments back. Each
 * bucket is a linked stack in an AtomicReference, and the head's size field holds the bucket's
 * running byte total.
 */
package app.core

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    @JvmField
    val EMPTY_SEGMENT = BufferSegment(ByteArray(0), 0, 0, false)

    @JvmField
    val BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    @JvmField
    val buckets = Array(BUCKET_COUNT) { AtomicReference<BufferSegment?>() }

    @JvmStatic
    fun obtain(): BufferSegment {
        val reference = buckets[(Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()]
        // EMPTY_SEGMENT marks the bucket as locked while it is being taken from.
        val lock = EMPTY_SEGMENT
        val first = reference.getAndSet(lock)
        // Another thread is taking from this bucket, so a new segment is returned instead of
        // waiting.
        if (first === lock) {
            return BufferSegment()
        }
        if (first == null) {
            // Puts back the empty state that getAndSet replaced with the lock.
            reference.set(null)
            return BufferSegment()
        }
        reference.set(first.next)
        first.next = null
        first.size = 0
        return first
    }

    @JvmStatic
    fun recycle(segment: BufferSegment) {
        require(segment.next == null && segment.prev == null)
        if (!segment.shared) {
            val reference = buckets[(Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()]
            val first = reference.get()
            if (first !== EMPTY_SEGMENT) {
                // The first segment's size holds the byte count of the whole bucket.
                var size = first?.size ?: 0
                if (size < 65536) {
                    segment.next = first
                    segment.pos = 0
                    // From an empty bucket the head's size becomes 8192, then 16384 and so on;
                    // after eight pushes it reaches 65536, and later segments are not pooled.
                    size += 8192
                    segment.size = size
                    do {
                        if (reference.compareAndSet(first, segment)) {
                            return
                        }
                    } while (reference.get() === first)
                    segment.next = null
                }
            }
        }
    }
}
