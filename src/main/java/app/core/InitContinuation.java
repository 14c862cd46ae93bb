/*
 * Continuation for InitWork.doWork. Resuming stores the value in result, sets the sign bit of
 * label and calls doWork again with this continuation.
 */
package app.core;

import com.elteren.news.radar.work.InitWork;

public final class InitContinuation extends InterceptedContinuation {
    public InitWork currentWork;
    public int label;
    public Object result;
    public final InitWork work;

    public InitContinuation(InitWork initWork, InterceptedContinuation completion) {
        super(completion);
        this.work = initWork;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.work.doWork(this);
    }
}
