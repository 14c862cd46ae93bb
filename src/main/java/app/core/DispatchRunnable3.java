/*
 * Runnable that hands its task, session, listener and params to one of three static methods of
 * be.a, picked by kind: 0 calls d, 1 calls c, and any other value calls a.
 */
package app.core;

public final class DispatchRunnable3 implements Runnable
{
    public final int kind;
    public final com.applovin.impl.be.a task;
    public final com.applovin.impl.be session;
    public final com.applovin.impl.mc listener;
    public final com.applovin.impl.td params;

    public DispatchRunnable3(final com.applovin.impl.be.a task, final com.applovin.impl.be session, final com.applovin.impl.mc listener, final com.applovin.impl.td params, final int kind) {
        this.kind = kind;
        this.task = task;
        this.session = session;
        this.listener = listener;
        this.params = params;
    }

    public void run() {
        switch (this.kind) {
            // The default label comes first but only catches kinds other than 0 and 1, since a
            // switch matches exact cases regardless of the order they are written in.
            default: {
                com.applovin.impl.be.a.a(this.task, this.session, this.listener, this.params);
                break;
            }
            case 1: {
                com.applovin.impl.be.a.c(this.task, this.session, this.listener, this.params);
                break;
            }
            case 0: {
                com.applovin.impl.be.a.d(this.task, this.session, this.listener, this.params);
                break;
            }
        }
    }


}
