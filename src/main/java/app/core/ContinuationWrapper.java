/*
 * Resumable step of the suspending getNonResidentPushNews call. invokeSuspend stores the resumed
 * value in state, sets the sign bit of label, and calls the function again with itself as the
 * continuation.
 */
package app.core;

public final class ContinuationWrapper extends InterceptedContinuation {
    public final NewsRepository2 delegate;
    public int label;
    public NewsRepository2 result;
    public Object state;

    public ContinuationWrapper(NewsRepository2 newsRepository2,
                               InterceptedContinuation continuation2) {
        super(continuation2);
        this.delegate = newsRepository2;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.state = data;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.getNonResidentPushNews(0, 0, this);
    }
}
