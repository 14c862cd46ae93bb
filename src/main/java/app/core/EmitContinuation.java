/*
 * Resumable step of FlowTransformer.emit. invokeSuspend stores the resumed value in result, sets
 * the sign bit of label, and calls emit again with a null value and itself as the continuation.
 */
package app.core;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public int label;
    public FlowTransformer collector;
    public Object result;
    public final FlowTransformer flow;
    public Object exception;

    public EmitContinuation(FlowTransformer flowTransformer, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.flow = flowTransformer;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
