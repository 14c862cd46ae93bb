// Stand-in for an AppLovin mediation class (not served): only the hook that the app's DispatchRunnable2 (kind 24) hands on to.
// No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl.mediation;

public class b {
    public static void a(b target, com.applovin.impl.he value) {
    }
}
