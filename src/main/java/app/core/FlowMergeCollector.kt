/*
 * Collects one of several merged flows into a shared channel and tags each value with that flow's
 * index. The shared counter lets the last collector to finish close the channel.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

internal suspend fun collectMergedSource(
    flows: Array<out Flow<Any?>>,
    index: Int,
    remaining: AtomicInteger,
    channel: SendChannel<IndexedValue<Any?>>
) {
    try {
        flows[index].collect(
            ChannelCollector(
                channel,
                index
            )
        )
    }finally {
        // Last one should close
        if (remaining.decrementAndGet() == 0) {
            channel.close()
        }
    }
}
