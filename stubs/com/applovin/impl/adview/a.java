// Stand-in for an AppLovin internal ad view class (not served): only the dialog-dismiss hook the
// app's MultiDismissListener (type 8) hands on to. No AppLovin ad view shows, so there is nothing to do.
package com.applovin.impl.adview;

import android.content.DialogInterface;

public final class a {
    public static void s(a view, DialogInterface dialog) {
    }

    /** The value hook the app's DispatchRunnable (mode 7) hands on to. */
    public static void r(a view, int value) {
    }

    /** The value CallbackDispatcher2 (as ub.a) supplies: no ad view shows, so none. */
    public static Object v(a view) {
        return null;
    }

    /** The hooks the app's DispatchRunnable2 (kinds 19 to 21) hands on to. */
    public static void o(a view, com.applovin.sdk.AppLovinAd ad) {
    }

    public static void a(a view, android.view.MotionEvent event) {
    }

    public static void t(a view, android.webkit.WebView webView) {
    }
}
