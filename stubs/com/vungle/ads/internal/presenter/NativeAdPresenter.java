// Stand-in for Vungle's native ad presenter (not served): only the dialog-dismiss hook the app's
// MultiDismissListener (type 4) hands on to. No Vungle ad shows, so there is nothing to do.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public final class NativeAdPresenter {
    public static void b(NativeAdPresenter presenter, DialogInterface dialog) {
    }
}
