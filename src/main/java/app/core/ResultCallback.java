/*
 * Forwards its result to one of four static handlers picked by mode, together with the callback
 * and exception captured at construction. Modes other than 0, 1 and 2 all use the last handler.
 * The incoming object must be an s0 result, or the cast throws.
 */
package app.core;

public final class ResultCallback implements com.applovin.impl.gc.a {
    public final com.applovin.impl.s0.a callback;
    public final Exception exception;
    public final int mode;

    public ResultCallback(com.applovin.impl.s0.a callback, Exception exception, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.exception = exception;
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object obj) {
        int mode = this.mode;
        com.applovin.impl.s0.a callback = this.callback;
        Exception exc = this.exception;
        com.applovin.impl.s0 result = (com.applovin.impl.s0) obj;
        switch (mode) {
            case 0:
                com.applovin.impl.r0.A(callback, exc, result);
                return;
            case 1:
                com.applovin.impl.r0.d0(callback, exc, result);
                return;
            case 2:
                com.applovin.impl.r0.s(callback, exc, result);
                return;
            default:
                com.applovin.impl.r0.m(callback, exc, result);
                return;
        }
    }
}
