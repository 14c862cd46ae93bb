// Stand-in for an InMobi SDK class (not served): only the hook that the app's TaskRunnable4 (case 6)
// hands on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public class N {
    public static void a(N value) {
    }
}
