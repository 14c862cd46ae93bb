/*
 * Base for flows whose subclasses supply collectFlow. collectTo feeds a channel producer by
 * wrapping its scope in a ChannelSendingCollector. collect tries two shortcuts before leaving
 * collection to ChannelFlowBase.
 */
package app.core

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

public abstract class BufferedChannelFlow<T>(
    capacity: Int,
    onBufferOverflow: Int,
    context: CoroutineContext,
    val source: CoroutineScopeHolder
) : ChannelFlowBase<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ChannelProducerScope) {
        collectFlow(ChannelSendingCollector(scope))
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // The shortcuts apply only when capacity is -3. For any other capacity, or a different
        // dispatcher, super.collect does the work.
        if (capacity == -3) {
            val callerContext = coroutineContext
            // The flow's context is laid over the caller's. If the result equals the caller's
            // context, nothing changes, so collectFlow runs directly.
            val context1 = callerContext.plus(context)
            // Same context as the caller: collect in place
            if (context1 == callerContext) {
                collectFlow(collector)
                return
            }
            // Same dispatcher: switch the context without dispatching
            if (context1.get(ContinuationInterceptor) == callerContext.get(ContinuationInterceptor)) {
                // ChannelSendingCollector and DiscardingCollector are used as they are. Any other
                // collector is wrapped with the caller's context before the block runs under
                // context1 and its thread-context elements.
                val safe = if (collector is ChannelSendingCollector || collector is DiscardingCollector) collector else ContextSwitchingCollector(collector, callerContext)
                AppUtils.runInContext(context1, safe, ThreadContextUtils.threadContextElements(context1), CollectFlowBlock(this, null))
                return
            }
        }
        super.collect(collector)
    }

    abstract suspend fun collectFlow(collector: FlowCollector<T>)

    override fun toString(): String = "$source -> ${super.toString()}"
}
