// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl.sdk;

public class c {
    public static class a {
    }

    /** Told of an a. */
    public interface b {
        void a(c.a aVar);
    }
}
