/*
 * Runnable that, when run, calls one static method of com.applovin.impl.rg on the stored target,
 * picked by the action code given at construction. Codes 0 to 9 each map to their own method.
 * Every other code, including a negative one, goes to q.
 */
package app.core;

public final class RunnableDispatcher implements Runnable {
    /**
     * Fixed at construction, so each instance performs the same call every time it runs.
     */
    public final int action;
    public final com.applovin.impl.rg target;

    public RunnableDispatcher(com.applovin.impl.rg target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                com.applovin.impl.rg.j(this.target);
                return;
            case 1:
                com.applovin.impl.rg.s(this.target);
                return;
            case 2:
                com.applovin.impl.rg.m(this.target);
                return;
            case 3:
                com.applovin.impl.rg.u(this.target);
                return;
            case 4:
                com.applovin.impl.rg.r(this.target);
                return;
            case 5:
                com.applovin.impl.rg.t(this.target);
                return;
            case 6:
                com.applovin.impl.rg.l(this.target);
                return;
            case 7:
                com.applovin.impl.rg.n(this.target);
                return;
            case 8:
                com.applovin.impl.rg.p(this.target);
                return;
            case 9:
                com.applovin.impl.rg.i(this.target);
                return;
            // For example, action 10 and action -1 both land here.
            default:
                com.applovin.impl.rg.q(this.target);
                return;
        }
    }
}
