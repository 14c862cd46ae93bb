// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public class h4 {
    public static class a {
    }

    /** Told of an a. */
    public interface b {
        void a(h4.a aVar);
    }

    public static void a(h4 target, h4.a aVar) {
    }

    /** Hands an a from a source to a listener; with no SDK running, nothing is handed on. */
    public static void d(h4 source, h4.b listener, h4.a aVar) {
    }
}
