// Stand-in for an InMobi SDK class (not served): only the hook that the app's DispatchRunnable2 (kind 10) hands on to.
// No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

import android.content.Context;

public class V0 {
    public static void a(Context context, V0 value) {
    }
}
