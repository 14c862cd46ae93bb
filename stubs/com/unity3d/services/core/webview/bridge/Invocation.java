// Stand-in for Unity Ads' webview bridge Invocation (com.unity3d.services.core.webview.bridge, not served): only what
// the app's merged callbacks (CallbackDispatcher3) name. No Unity SDK runs here.
package com.unity3d.services.core.webview.bridge;

/** One call from the ad's web view to the native side. */
public class Invocation {
}
