// Stand-in for Audience Network's MediaView (com.facebook.ads, not served): the view a native ad's
// media would show in; this one shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
