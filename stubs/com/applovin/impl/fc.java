// Stand-in for an AppLovin SDK class (not served): only the hook that the app's DispatchRunnable2 (its default kind) hands on to.
// No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl;

public class fc {
    public static void F(pb target, String value) {
    }
}
