/*
 * Runnable that forwards its view target and action to one of three static o9 methods, chosen by
 * kind: 1 goes to f, 0 to g, and every other value to h. The chosen method runs on whichever
 * thread runs this.
 */
package app.core;

public final class CallbackRunnable implements Runnable
{
    public final int kind;
    public final com.applovin.impl.adview.g target;
    public final Runnable action;

    public CallbackRunnable(final com.applovin.impl.adview.g target, final Runnable action, final int kind) {
        this.kind = kind;
        this.target = target;
        this.action = action;
    }

    public void run() {
        switch (this.kind) {
            case 1: {
                com.applovin.impl.o9.f(this.target, this.action);
                break;
            }
            case 0: {
                com.applovin.impl.o9.g(this.target, this.action);
                break;
            }
            default: {
                com.applovin.impl.o9.h(this.target, this.action);
                break;
            }
        }
    }


}
