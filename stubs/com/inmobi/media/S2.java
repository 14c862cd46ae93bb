// Stand-in for an InMobi SDK class (not served): only the hook that the app's TaskRunnable4 (case 16)
// hands on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public class S2 {
    public static void b(android.net.Network value) {
    }
}
