/*
 * Wraps one presenter call in a Runnable so it can be posted and run later: the integer action
 * chosen at construction picks which of seven presenter methods runs. Codes 0 and 4 call instance
 * methods on presenter, and every other code passes presenter to a static method of its class.
 */
package app.core;

public final class ActionRunnable2 implements Runnable {
    public final int action;
    public final com.applovin.impl.t9 presenter;

    public ActionRunnable2(com.applovin.impl.t9 presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (action)
        {
            case 0:
                presenter.L();
                return;
            case 1:
                com.applovin.impl.t9.G(presenter);
                return;
            case 2:
                com.applovin.impl.t9.B(presenter);
                return;
            case 3:
                com.applovin.impl.t9.A(presenter);
                return;
            case 4:
                presenter.N();
                return;
            case 5:
                com.applovin.impl.t9.C(presenter);
                return;
            // Any code other than 0 to 5, negatives included, ends up here.
            default:
                com.applovin.impl.t9.E(presenter);
                return;
        }

    }
}
