// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public class fi {
    public static class a {
    }

    /** Told a result with its two values. */
    public interface b {
        void a(boolean z, Object obj, Object obj2);
    }

    /** Runs the task once it is told. */
    public static void e(Runnable task, boolean z, Object obj, Object obj2) {
        task.run();
    }

    public static void b(fi.a target, boolean z, Object obj, Object obj2) {
    }
}
