// Stand-in for an AppLovin internal ad view class (not served): only the long-click hook the app's
// ClickActionListener (kind 1) hands on to. No AppLovin ad view shows, so the long click is not consumed.
package com.applovin.impl.adview;

import android.view.View;

public class b {
    public static boolean b(b view, View v) {
        return false;
    }
}
