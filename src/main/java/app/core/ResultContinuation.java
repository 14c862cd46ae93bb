/*
 * Holds a suspended call to SuspendInvoker.invokeSafely. invokeSuspend stores the resumed value,
 * sets the sign bit of state, and calls invokeSafely again with null arguments and itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public Throwable error;

    public ResultContinuation(Continuation wrappedContinuation) {
        super(wrappedContinuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return SuspendInvoker.invokeSafely(null, null, null, this);
    }
}
