package app.core

import kotlin.coroutines.CoroutineContext

/**
 * Starts a producer coroutine that fills a channel from [collectorSpec]
 * and emits everything it produces to [collector].
 */
suspend fun WorkScope.collectChannel(collector: ValueCollector, collectorSpec: CollectorSpec) {
    // A capacity of -3 becomes -2 before the channel is created. Every other value passes through
    // unchanged.
    val capacity: Int = if (collectorSpec.capacity == -3) -2 else collectorSpec.capacity
    val flowEmitter =
        FlowEmitter(collectorSpec, null)

    val chan: BufferChannel = MiscUtils2.createChannel(capacity, collectorSpec.executorSupplier, 4)
    // The spec's context is merged onto this scope, so the producer runs with both.
    val combinedContext: CoroutineContext = ContextMerger.merge(this, collectorSpec.context)

    val producer = ProducerJob(combinedContext, chan)
    // The producer starts before emitting begins, so the channel fills while the collector reads.
    producer.start(3, producer, flowEmitter)
    DrawableLoader.emitFromChannel(collector, producer, true)
}
