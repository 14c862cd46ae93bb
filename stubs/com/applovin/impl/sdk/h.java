// Stand-in for an AppLovin internal class (not served): only the listener callback that the app's
// DispatchRunnable (mode 8) hands a value on to. No AppLovin ad shows, so there is nothing to do.
package com.applovin.impl.sdk;

public final class h {
    public static final class a {
    }

    public static void b(a listener, int value) {
    }
}
