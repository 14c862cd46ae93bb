// Stand-in for an AppLovin mediation class (not served): only the hook that the app's DispatchRunnable2 (kind 26) hands on to.
// No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl.mediation;

public class c {
    public static void a(c target, com.applovin.impl.he value) {
    }
}
