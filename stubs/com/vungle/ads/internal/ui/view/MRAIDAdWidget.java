// Stand-in for Vungle's MRAID ad widget (not served): only the touch hook the app's
// MultiTouchListener (its last variant) hands its touches to. No ad is shown, so no touch is consumed.
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class MRAIDAdWidget {
    public static boolean a(MRAIDAdWidget widget, View view, MotionEvent event) {
        return false;
    }
}
