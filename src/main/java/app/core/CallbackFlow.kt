/*
 * Builds a channel-backed flow whose producer block must finish by calling awaitClose, and
 * enforces that once the block ends. Collection goes through ChannelFlowBase, and only after
 * super.collectTo returns is the channel checked.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

class CallbackFlow<T>(
    val function: Function2<ProducerScope<T>, Continuation<Unit>, Any>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: Int
) : ChannelFlowBase<T>(function, context, capacity, onBufferOverflow) {

    // 生产者块执行完毕后，通道必须已经关闭
    override suspend fun collectTo(scope: ProducerScope<T>) {
        // The check runs only after the producer block has finished.
        super.collectTo(scope)

        // If the block returned without awaitClose, collection fails with this exception instead
        // of ending quietly.
        if (!(scope as ChannelProducer<*>).channel.isAwaitClosedCalled()) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }

    /**
     * Fusing builds a new CallbackFlow with the same block, so the awaitClose check still applies
     * with the new context, capacity or overflow setting.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: Int): AbstractChannelFlow<T> {
        return CallbackFlow(function, context, capacity, onBufferOverflow)
    }
}
