/*
 * Runnable that holds an sdk, an ad and a context and later passes all three to one of two static
 * methods, chosen by type.
 */
package app.core;

import android.content.Context;

public final class DelayedLaunchTask implements Runnable {
    public final int type;
    public final com.applovin.impl.sdk.l sdk;
    public final com.applovin.impl.sdk.ad.b ad;
    public final Context context;

    public DelayedLaunchTask(com.applovin.impl.sdk.l sdk, com.applovin.impl.sdk.ad.b ad, Context context, int type) {
        this.type = type;
        this.sdk = sdk;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void run() {
        // Type 0 calls l.b and every other value calls l.a, with the same three arguments in the
        // same order.
        switch (this.type) {
            case 0:
                com.applovin.impl.sdk.l.b(this.sdk, this.ad, this.context);
                return;
            default:
                com.applovin.impl.sdk.l.a(this.sdk, this.ad, this.context);
                return;
        }
    }
}
