// Stand-in for an InMobi internal class (not served): the success hook the app's CallbackDispatcher2 hands a
// value on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public final class S0 {
    public static void a(R0 target, Object value) {
    }
}
