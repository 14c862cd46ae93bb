// Stand-in for Vungle's ad web client (not served): only the hook that the app's DispatchRunnable2 (kind 14) hands on to.
// No Vungle ad shows, so there is nothing to do.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class VungleWebClient {
    public static void a(VungleWebClient client, WebView view) {
    }
}
