/*
 * Runnable that, when run, passes the stored ad view and ad to one of two static MaxAdViewImpl
 * methods: action 0 picks one, and any other value picks the other.
 */
package app.core;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class ViewRunnable implements Runnable {
    public final int action;
    public final MaxAdViewImpl adView;
    public final com.applovin.impl.ge ad;

    public ViewRunnable(MaxAdViewImpl maxAdViewImpl, com.applovin.impl.ge ad, int action) {
        this.action = action;
        this.adView = maxAdViewImpl;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (this.action)
        {
            case 0:
                MaxAdViewImpl.c(this.adView, this.ad);
                return;
            default:
                MaxAdViewImpl.b(this.adView, this.ad);
                return;
        }
    }
}
