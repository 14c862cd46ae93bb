// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher,
// ResultCallback, ResultDispatcher, DispatchCallback) name. No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public class qh {
    public static class b {
    }

    /** A listener told once, through b. */
    public static class c {
        public void b() {
        }
    }
}
