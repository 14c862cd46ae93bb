// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public final class bi {
    public static final class b {
        public static zh b(n8 source) {
            return new zh();
        }
    }
}
