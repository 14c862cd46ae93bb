/*
 * One segment of a segmented concurrent structure, holding segmentSize atomic cells. Cancelling a
 * waiter stores the cancelled marker in that waiter's cell and then calls onSlotCleaned.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends ConcurrentSegment {
    public final AtomicReferenceArray cells;

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
        this.cells = new AtomicReferenceArray(SemaphoreConstants.segmentSize);
    }

    @Override
    public final int getNumberOfSlots() {
        return SemaphoreConstants.segmentSize;
    }

    @Override
    public final void onCancellation(int i, CoroutineContext coroutineContext) {
        this.cells.set(i, SemaphoreConstants.cancelledMarker);
        onSlotCleaned();
    }
}
