// Stand-in for Vungle's unclosed-ad detector (not served): only the hook that the app's TaskRunnable4 (case 24) hands
// on to. No ad of that SDK shows, so there is nothing to do.
package com.vungle.ads.internal.session;

public class UnclosedAdDetector {
    /** The ads an earlier run left unclosed, which MultiTaskCallable (task 5) reads: none without the SDK. */
    public static java.util.List<Object> a(UnclosedAdDetector value) {
        return java.util.Collections.emptyList();
    }

    public static void b(UnclosedAdDetector value) {
    }

    /** The hook DispatchRunnable2 (kind 9) hands on to. */
    public static void c(UnclosedAdDetector value, String adId) {
    }
}
