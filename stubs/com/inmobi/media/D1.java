// Stand-in for an InMobi internal class (not served): only the callback that the app's DispatchRunnable
// (mode 1) hands a value on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public final class D1 {
    public static void x(D1 target, int value) {
    }
}
