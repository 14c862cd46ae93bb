// Stand-in for an InMobi SDK class (not served): only the hooks that the app's TaskRunnable4 (cases 11
// and 12) hands on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public class P {
    public static void b(d value) {
    }

    public static void a(c value) {
    }
}
