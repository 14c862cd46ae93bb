// Stand-in for an AppLovin SDK class (not served): only the hook that the app's DispatchRunnable2 (kind 27) hands on to.
// No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl;

public class eg {
    public static void a(eg target, c value) {
    }

    /** The value that kind 27 hands on. */
    public static class c {
    }
}
