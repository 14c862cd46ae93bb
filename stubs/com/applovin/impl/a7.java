// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher3) name.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public class a7 {
    /** Told to run a step. */
    public interface b {
        void a();

        static void d() {
        }
    }
}
