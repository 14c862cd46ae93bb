/*
 * A segment of a linked segment list that holds SEGMENT_SIZE cells in one atomic array. Cell i
 * uses two entries: entry 2i is written by setSlotLazy, and entry 2i+1 holds the state that
 * getSlot, setSlot and casSlot work on. onCancellation replaces a waiting state with an
 * interrupted marker, clears entry 2i and calls resumeSlot.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class ChannelSegment(
    id: Long,
    prev: ChannelSegment?,
    val channel: RendezvousChannel?,
    pointers: Int
) : LinkedSegment(id, prev, pointers) {
    val slots = AtomicReferenceArray<Any?>(ChannelConstants.SEGMENT_SIZE * 2)

    /**
     * The number of slots in this segment.
     */
    override val segmentSize: Int get() = ChannelConstants.SEGMENT_SIZE

    /**
     * Cancels the waiter stored at [index]; indices from the segment size on belong to senders.
     */
    override fun onCancellation(index: Int, context: CoroutineContext) {
        // Indices from the segment size up belong to senders, so index size + 3 means sender cell
        // 3.
        val size = ChannelConstants.SEGMENT_SIZE
        val isSender = index >= size
        val i = if (isSender) index - size else index
        slots.get(i * 2)
        // Loops until the state can be handled. A failed CAS or a transient state means the state
        // is read again.
        while (true) {
            val update: Any? = getSlot(i)
            if (update is SuspendedWaiter || update is ExpandBufferWaiter) {
                // Swaps the waiter for the interrupted marker of its side. If the CAS fails, the
                // state has changed and is re-read.
                if (!casSlot(i, update, if (isSender) ChannelConstants.INTERRUPTED_SEND else ChannelConstants.INTERRUPTED_RCV)) continue
                setSlotLazy(i, null)
                // closed is true only for receivers, so only a receiver's cancellation reaches
                // awaitExpandBuffer.
                resumeSlot(i, !isSender)
                if (isSender) channel!!
                return
            }
            if (update === ChannelConstants.INTERRUPTED_SEND || update === ChannelConstants.INTERRUPTED_RCV) {
                setSlotLazy(i, null)
                if (isSender) channel!!
                return
            }
            // RESUMING states are still in progress, so the loop spins until they settle.
            if (update === ChannelConstants.RESUMING_BY_RCV || update === ChannelConstants.RESUMING_BY_EB) continue
            // These cells are already done, buffered or poisoned, so there is nothing to cancel.
            if (update === ChannelConstants.DONE_RCV || update === ChannelConstants.BUFFERED || update === ChannelConstants.POISONED) return
            error("unexpected state: $update")
        }
    }

    fun getSlot(i: Int): Any? = slots.get(i * 2 + 1)

    fun setSlot(i: Int, update: Waiter?) {
        slots.set(i * 2 + 1, update)
    }

    /**
     * Retries the CAS while the stored value is still identical to expected, and returns false
     * once it differs.
     */
    fun casSlot(i: Int, expected: Any?, update: Any?): Boolean {
        val index = i * 2 + 1
        do {
            if (slots.compareAndSet(index, expected, update)) return true
        } while (slots.get(index) === expected)
        return false
    }

    fun setSlotLazy(i: Int, update: Any?) {
        slots.lazySet(i * 2, update)
    }

    fun resumeSlot(i: Int, closed: Boolean) {
        // The global cell index is segmentId * SEGMENT_SIZE + i, so cell 5 of segment 2 is 2 *
        // SEGMENT_SIZE + 5.
        if (closed) channel!!.awaitExpandBuffer(segmentId * ChannelConstants.SEGMENT_SIZE + i)
        onSlotCleaned()
    }
}
