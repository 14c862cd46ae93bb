/*
 * Holds one factory lambda that builds a SemaphoreSegment from an id and the previous segment.
 */
package app.core

object SegmentFactory {
    val SEGMENT_FACTORY = { id: Long, prev: SemaphoreSegment? -> SemaphoreSegment(id, prev, 0) }
}
