package app.core;

public final class ResultContinuation extends InterceptedContinuation {
    public Object result;
    public int state;
    public Throwable error;

    public ResultContinuation(Continuation2 wrappedContinuation) {
        super(wrappedContinuation);
    }

    /**
     * Stores the resumed result and sets the sign bit to mark a resume, then re-enters
     * invokeWithSuppressed with this frame.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return SuspendInvoker.invokeWithSuppressed(null, null, null, this);
    }
}
