// Stand-in for InMobi's InMobiBanner (com.inmobi.ads, not served): the banner view the app's
// InMobi banner wrapper holds and destroys; no ad is served, so it stays empty.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class InMobiBanner extends FrameLayout {
    private final long placementId;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void destroy() {
        removeAllViews();
    }
}
