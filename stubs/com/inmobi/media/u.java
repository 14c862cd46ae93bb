// Stand-in for an InMobi internal class (not served): only the callback that the app's DispatchRunnable
// (mode 10) hands a value on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public final class u {
    public static void b(int value, s1 target) {
    }
}
