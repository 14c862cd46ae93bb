// Stand-in for an AppLovin SDK class (not served): only the hook that the app's DispatchRunnable2 (kind 22) hands on to.
// No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl;

public class am {
    public static void e(am target, oe value) {
    }
}
