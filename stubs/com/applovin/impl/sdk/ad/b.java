// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.tl;

public class b {
    public static Object V(b ad, tl value) {
        return null;
    }

    public static Object C(tl value) {
        return null;
    }

    public static Object G(tl value) {
        return null;
    }

    public static Object x(tl value) {
        return null;
    }

    public static Object I(tl value) {
        return null;
    }

    public static Object y(tl value) {
        return null;
    }

    public static Object R(tl value) {
        return null;
    }

    public static Object P(tl value) {
        return null;
    }

    public static Object N(tl value) {
        return null;
    }

    public static Object O(tl value) {
        return null;
    }

    public static Object B(tl value) {
        return null;
    }
}
