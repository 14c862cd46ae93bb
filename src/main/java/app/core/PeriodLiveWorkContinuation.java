/*
 * Continuation for PeriodLiveWork.doWork whose fields keep the times and the date format across
 * suspension. Resuming stores the value, sets the sign bit of label and calls doWork again with
 * this continuation.
 */
package app.core;

import com.elteren.news.radar.work.PeriodLiveWork;

import java.text.SimpleDateFormat;

public final class PeriodLiveWorkContinuation extends InterceptedContinuation {
    public final PeriodLiveWork owner;
    public long endTime;
    public SimpleDateFormat dateFormat;
    public int label;
    public long startTime;
    public Object result;

    public PeriodLiveWorkContinuation(PeriodLiveWork periodLiveWork, InterceptedContinuation completion) {
        super(completion);
        this.owner = periodLiveWork;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.doWork(this);
    }
}
