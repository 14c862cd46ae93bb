/*
 * Kotlin coroutine continuation for Delayer.deleteNewsById. result holds the resume value, label
 * holds the resume point, and invokeSuspend re-enters that function with this object.
 */
package app.core;

public final class SuspendRetryContinuation extends InterceptedContinuation {
    public Delayer executor;
    public long loaded;
    public Object result;
    public int label;
    public final Delayer delayer;

    public SuspendRetryContinuation(Delayer delayer, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.delayer = delayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.delayer.deleteNewsById(0L, this);
    }
}
