// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher,
// ResultCallback, ResultDispatcher, DispatchCallback) name. No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public class gc {
    /** Told of a value. */
    public interface a<T> {
        void a(T value);
    }

    /** Told of a value and the callback to answer through. */
    public interface b<T> {
        void a(T value, a9 callback);
    }
}
