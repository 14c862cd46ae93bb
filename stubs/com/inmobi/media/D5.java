// Stand-in for an InMobi internal class (not served): only the callback that the app's DispatchRunnable
// (mode 2) hands a value on to, and the three tasks the app's DeferredCall runs with a string. No InMobi
// ad shows, so there is nothing to do.
package com.inmobi.media;

public final class D5 {
    public static void a(D5 target, int value) {
    }

    public static void a(D5 target, String value) {
    }

    public static void b(D5 target, String value) {
    }

    public static void c(D5 target, String value) {
    }
}
