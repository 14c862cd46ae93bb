// Stand-in for an InMobi internal class (not served): only the callback that the app's DispatchRunnable
// (mode 11 and up) hands a value on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public final class w5 {
    public static void a(w5 target, int value) {
    }
}
