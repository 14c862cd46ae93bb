// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public class fe {
    public static Object w(fe target, tl value) {
        return null;
    }

    public static Object y(tl value) {
        return null;
    }

    public static Object z(tl value) {
        return null;
    }

    public static Object t(tl value) {
        return null;
    }

    public static Object u(tl value) {
        return null;
    }
}
