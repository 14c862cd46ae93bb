// Stand-in for an AppLovin SDK class (not served): only the hook that the app's DispatchRunnable2 (kind 25) hands on to.
// No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl;

public class br {
    public static void a(br target, java.lang.ref.WeakReference<?> reference) {
    }
}
