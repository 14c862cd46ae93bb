/*
 * Continuation for a suspended emit on a SkipFirstCollector. When resumed, it stores the resume
 * value, flags its label and calls emit again with itself.
 */
package app.core;

public final class FlowCollectContinuation2 extends InterceptedContinuation {
    public Object result;
    public int label;
    public final SkipFirstCollector flow;

    public FlowCollectContinuation2(SkipFirstCollector carVals, Continuation2 continuation) {
        super(continuation);
        this.flow = carVals;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
