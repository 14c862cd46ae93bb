/*
 * Runnable that captures a mediator, a container view group, ad parameters and an activity. When
 * run, it passes all four to one of two static methods on the mediator's class, chosen by an
 * integer type fixed at construction.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;

public final class MediationViewRunnable implements Runnable {

    public final int type;

    public final com.applovin.impl.mediation.g mediator;

    public final ViewGroup container;

    public final MediationAdParams adParams;

    public final Activity activity;

    public MediationViewRunnable(com.applovin.impl.mediation.g mediator, ViewGroup viewGroup, MediationAdParams adParams, Activity activity, int i) {
        this.type = i;
        this.mediator = mediator;
        this.container = viewGroup;
        this.adParams = adParams;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                com.applovin.impl.mediation.g.f(this.mediator, this.container, this.adParams, this.activity);
                return;
            // Every type other than 0 takes this branch, with the same four arguments in the same
            // order.
            default:
                com.applovin.impl.mediation.g.x(this.mediator, this.container, this.adParams, this.activity);
                return;
        }
    }
}
