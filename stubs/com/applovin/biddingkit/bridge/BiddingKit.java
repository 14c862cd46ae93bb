// Stand-in for AppLovin's bidding kit (com.applovin.biddingkit, not served): its init.
package com.applovin.biddingkit.bridge;

import android.content.Context;

public final class BiddingKit {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
