package app.core

abstract class SlotAllocator {
    var slots: Array<SlotBase?>? = null // guarded by this
    var subscriberCount = 0 // guarded by this
    var nextIndex = 0 // guarded by this
    var replayTracker: SharedFlowHolder? = null // guarded by this

    abstract fun createSlotArray(): Array<SlotBase?>

    abstract fun createSlot(): SlotBase

    fun allocate(): SlotBase {
        var tracker: SharedFlowHolder? = null
        // Actually create slot under lock
        val result = synchronized(this) {
            // When every slot is in use the array doubles, for example from 4 to 8, and existing
            // slots keep their indices.
            val slots = this.slots.let { slots ->
                if (slots == null) {
                    // allocate the initial array of slots
                    createSlotArray().also { this.slots = it }
                } else if (subscriberCount >= slots.size) {
                    // grow array
                    slots.copyOf(2 * slots.size).also { this.slots = it }
                } else slots
            }
            var idx = nextIndex
            // Scans from nextIndex and wraps around. The loop ends only when allocateLocked
            // accepts a slot.
            while (true) {
                val slot = slots[idx]
                    ?: createSlot().also { slots[idx] = it }
                idx++
                if (idx >= slots.size) idx = 0 // wrap around
                if (slot.allocateLocked(this))
                // Allocated
                    return@synchronized slot.also {
                        nextIndex = idx // update position to the next one
                        subscriberCount++ // increment number of subscribers
                        tracker = replayTracker
                    }
            }
            @Suppress("UNREACHABLE_CODE")
            error("unreachable")
        }
        // increment subscription count outside the lock
        tracker?.increment(1)
        return result
    }

    fun free(subscription: SlotBase) {
        var tracker: SharedFlowHolder? = null
        // Release slot under lock
        val subscriptions = synchronized(this) {
            subscriberCount-- // decrement number of subscribers
            replayTracker
                .also {
                    tracker = it
                    // With no subscribers left, the next scan starts from slot 0.
                    if (subscriberCount == 0) nextIndex = 0 // reset position
                }
                .let { subscription.freeLocked(this) }
        }
        // Continuations returned by freeLocked are resumed outside the lock.
        for (cont in subscriptions)
            cont?.resumeWith(Unit)
        // decrement subscriptionCount
        tracker?.increment(-1)
    }

    fun subscriptionCount(): SharedFlowHolder {
        return synchronized(this) {
            replayTracker
                ?: SharedFlowHolder(1, Int.MAX_VALUE, 2).also {
                    // A new tracker starts at the current count, and later changes arrive through
                    // increment.
                    it.tryEmit(subscriberCount)
                    replayTracker = it
                }
        }
    }
}
