/*
 * Creates each SemaphoreSegment from an id and the previous segment, passing 0 as the third
 * argument.
 */
package app.core

/**
 * 信号量分段
 */
object SemaphoreSegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, prev: SemaphoreSegment?) = SemaphoreSegment(p1, prev, 0)
}
