// Stand-in for an AppLovin SDK task (not served): only the hook that the app's TaskRunnable4 (the default case) hands
// on to. No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl.sdk;

public class b {
    public static void a(b value) {
    }
}
