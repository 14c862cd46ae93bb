package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object ResultChecks {
    /**
     * A flow of the event bus: replay events are replayed to new collectors, up to
     * extraBufferCapacity more wait for slow ones, and overflow is the ordinal of the
     * BufferOverflow taken when those are full (2: the newest event is dropped).
     */
    @JvmStatic
    fun createSharedFlow(replay: Int, extraBufferCapacity: Int, overflow: Int): SharedEventFlow =
        MutableSharedFlow(replay, extraBufferCapacity, BufferOverflow.values()[overflow])
}
