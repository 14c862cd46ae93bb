/*
 * Runnable that holds an owner, an event and an action code: code 0 passes owner and event to the
 * static j, and any other code passes them to the static b.
 */
package app.core;

public final class AdActionRunnable implements Runnable {
    public final com.applovin.impl.q1.a owner;
    public final com.applovin.impl.m5 event;
    public final int action;

    public AdActionRunnable(com.applovin.impl.q1.a owner, com.applovin.impl.m5 event, int action) {
        this.action = action;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                com.applovin.impl.q1.a.j(this.owner, this.event);
                return;
            default:
                com.applovin.impl.q1.a.b(this.owner, this.event);
        }
    }
}
