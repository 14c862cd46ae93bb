/*
 * Deferred call holding a target and a byte. Kind 0 passes them to one static method and any other
 * kind to another, so target must match the class that call casts to.
 */
package app.core;

public final class DelayedCallRunnable implements Runnable {

    public final Object target;
    public final byte value;
    public final int kind;
    public DelayedCallRunnable(Object obj, byte value, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = value;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.ec.a((com.inmobi.media.ec) this.target, this.value);
                break;
            default:
                com.inmobi.media.n0.a((com.inmobi.media.o0) this.target, this.value);
                break;
        }
    }
}
