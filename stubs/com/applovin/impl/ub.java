// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public final class ub {
    /** A value supplier; CallbackDispatcher2 answers it from its ad view. */
    public interface a {
        Object a_5();
    }

    /** Told of a value. */
    public interface b<T> {
        void a(T value);
    }
}
