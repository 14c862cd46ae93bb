// Stand-in for an InMobi internal class (not served): the click of an InMobi ad view that the app's
// ClickHandler3 (kind 11) hands on. No InMobi ad shows, so a click has nothing to open.
package com.inmobi.media;

import android.view.View;

public final class N7 {
    public static void a(N7 target, m7 ad, View view) {
    }
}
