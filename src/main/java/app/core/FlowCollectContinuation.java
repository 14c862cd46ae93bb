/*
 * Resumption state for a suspended collect on a Channel: invokeSuspend stores the result, sets
 * label's sign bit to mark resumption, and re-enters collect with this continuation.
 */
package app.core;

public final class FlowCollectContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public ValueCollector collector;
    public final Channel flow;

    public FlowCollectContinuation(Channel channel, Continuation continuation) {
        super(continuation);
        this.flow = channel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
