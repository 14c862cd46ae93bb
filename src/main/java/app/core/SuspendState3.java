/*
 * Resume state for Checks.runWith. invokeSuspend stores the incoming value and sets the top bit of
 * label. It then re-enters runWith with this object and two null arguments.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class SuspendState3 extends Continuation3 {
    public TaskOwner owner;
    public int label;
    public Function1 block;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Checks.runWith(null, null, this);
    }

    public SuspendState3(Continuation2 continuation2) {
        super(continuation2);
    }
}
