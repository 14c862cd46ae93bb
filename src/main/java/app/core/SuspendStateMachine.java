/*
 * Continuation for reportUserInterest. On resume it stores the result, sets the sign bit of label
 * while keeping its lower bits, and calls reportUserInterest again with itself.
 */
package app.core;

public final class SuspendStateMachine extends InterceptedContinuation {
    public int label;
    public final NewsRepository2 stateMachine;
    public Object result;
    public SuspendStateMachine(NewsRepository2 newsRepository2, InterceptedContinuation completion) {
        super(completion);
        this.stateMachine = newsRepository2;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.reportUserInterest(null, this);
    }
}
