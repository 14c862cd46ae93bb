/*
 * Continuation for a suspended emit on a TransformingCollector. When resumed, it keeps the resume
 * value, flags its label and re-enters emit with itself.
 */
package app.core;

public final class SharedFlowContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final TransformingCollector flow;

    public SharedFlowContinuation(TransformingCollector collector, Continuation2 continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
