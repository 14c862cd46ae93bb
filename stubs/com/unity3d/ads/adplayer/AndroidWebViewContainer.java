// Stand-in for Unity Ads' ad-player web view container (not served): only the touch hook the app's
// MultiTouchListener (variant 0) hands its touches to. No ad is shown, so no touch is consumed.
package com.unity3d.ads.adplayer;

import android.view.MotionEvent;
import android.view.View;

public final class AndroidWebViewContainer {
    public static boolean a(AndroidWebViewContainer container, View view, MotionEvent event) {
        return false;
    }
}
