/*
 * Wraps a banner ad and its error so they can be reported later as a Runnable. Kind 0 hands both
 * to a static helper on BannerAd, and any other kind hands them to a static helper on the
 * play-callback class.
 */
package app.core;

import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.VungleError;

public final class BannerErrorTask implements Runnable {
    public final int kind;

    public final BannerAd ad;
    public final VungleError error;

    public BannerErrorTask(BannerAd ad, VungleError error, int i) {
        this.kind = i;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BannerAd.c(this.ad, this.error);
                return;
            default:
                BannerAd$adPlayCallback$1.f(this.ad, this.error);
                return;
        }
    }
}
