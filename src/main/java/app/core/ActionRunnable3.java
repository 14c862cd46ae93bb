/*
 * Runnable that dispatches on the action code fixed at construction: code 0 passes the target to
 * the static u, and any other code calls the target's a.
 */
package app.core;

public final class ActionRunnable3 implements Runnable {
    public final com.applovin.exoplayer2.ui.d target;
    public final int action;

    public ActionRunnable3(com.applovin.exoplayer2.ui.d target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
        case 0: {
            com.applovin.exoplayer2.ui.d.u(target);
            return;
        }
        default: {
            target.a();
            return;
        }
        }
    }
}
