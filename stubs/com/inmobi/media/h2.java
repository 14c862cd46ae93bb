// Stand-in for an InMobi internal class (not served): only the hook that the app's DeferredTask (state 2)
// hands on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

import java.util.Map;

public final class h2 {
    public static void a(String tag, Map source, boolean flag, N4 detail, L1 request) {
    }
}
