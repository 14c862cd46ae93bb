// Stand-in for an AppLovin internal class (not served): only the dialog-dismiss hook the app's
// MultiDismissListener (its last type) hands on to. No AppLovin dialog shows, so there is nothing to do.
package com.applovin.impl;

import android.content.DialogInterface;

public final class x_2 {
    public static void a(x_2 target, DialogInterface dialog) {
    }
}
