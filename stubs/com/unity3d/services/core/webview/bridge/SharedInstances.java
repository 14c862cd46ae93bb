// Stand-in for Unity Ads' webview bridge SharedInstances (not served): only what the app's merged callbacks
// (CallbackDispatcher3) name. No Unity SDK runs here, so no web view waits for the answer.
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {
    public static void a(Invocation invocation) {
    }
}
