// Stand-in for an InMobi SDK class (not served): only the hook that the app's DispatchRunnable2 (kind 28) hands on to.
// No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public class f1 {
    public static void b(k target, String value) {
    }
}
