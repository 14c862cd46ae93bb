// Stand-in for Unity Ads' webview bridge IInvocationCallbackInvoker (not served): only what the app's merged
// callbacks (CallbackDispatcher3) name. No Unity SDK runs here.
package com.unity3d.services.core.webview.bridge;

/** Answers a web-view invocation through its callback. */
public interface IInvocationCallbackInvoker {
    void invokeCallback(Invocation invocation);
}
