/*
 * Runnable that carries a bid token and its collection listener. When run, it passes both to one
 * of two static routines in com.applovin.impl.fc, chosen by kind.
 */
package app.core;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenRunnable implements Runnable {
    public final int kind;
    public final AppLovinBidTokenCollectionListener listener;
    public final String token;

    public BidTokenRunnable(AppLovinBidTokenCollectionListener listener, String token, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public final void run() {
        // Kind 0 takes the N routine; every other kind value takes J.
        switch (this.kind) {
            case 0:
                com.applovin.impl.fc.N(this.listener, this.token);
                return;
            default:
                com.applovin.impl.fc.J(this.listener, this.token);
                return;
        }
    }
}
