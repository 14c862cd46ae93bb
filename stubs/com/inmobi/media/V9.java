// Stand-in for an InMobi SDK class (not served): only the hook that the app's DispatchRunnable2 (kind 11) hands on to.
// No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public class V9 {
    public static void a(kotlin.jvm.functions.Function1<?, ?> callback, U9 value) {
    }
}
