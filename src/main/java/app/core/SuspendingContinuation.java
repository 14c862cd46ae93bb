/*
 * Holds the resume state of a suspended loadData call on CategoryRepository.
 */
package app.core;

import java.util.List;

public final class SuspendingContinuation extends InterceptedContinuation {
    public List arguments;
    public int labelState;
    public final CategoryRepository owner;
    public Object result;

    public SuspendingContinuation(CategoryRepository owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of labelState is set on each resumption, then loadData is called again with
        // this object, which carries the stored result.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadData(this);
    }
}
