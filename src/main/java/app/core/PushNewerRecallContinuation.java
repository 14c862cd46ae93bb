/*
 * Continuation for PushNewerRecallWork.doWork. Resuming stores the value in result, sets the sign
 * bit of label and calls doWork again with this continuation.
 */
package app.core;

import com.elteren.news.radar.work.PushNewerRecallWork;

public final class PushNewerRecallContinuation extends InterceptedContinuation {
    public final PushNewerRecallWork work;
    public int label;
    public Object result;

    public PushNewerRecallContinuation(PushNewerRecallWork pushNewerRecallWork, InterceptedContinuation completion) {
        super(completion);
        this.work = pushNewerRecallWork;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.work.doWork(this);
    }
}
