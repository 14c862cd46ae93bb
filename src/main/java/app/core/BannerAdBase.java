/*
 * Base for banner ads. The constructor insists on a banner config and creates a view tracker.
 * bindView wraps the given view and, when the view is non-null, attaches an AdChoicesView2
 * visibility tracker. reload simply calls load again.
 */
package app.core;

import android.view.View;

import com.lanbelor.ads.view.AdViewWrapper;
import com.lanbelor.ads.ad.base.AbstractAd;

public abstract class BannerAdBase extends AbstractAd implements BannerAd2 {
    public AdViewWrapper adView;
    /**
     * volatile makes a write from one thread visible to reads on other threads.
     */
    public volatile boolean loaded;
    public boolean shown;
    public final AdCache viewTracker;

    @Override
    public final int getBannerSize() {
        // Always reports banner size 0 for every subclass, because the method is final.
        return 0;
    }

    public BannerAdBase(AbstractAdAdapter adConfig) {
        super(adConfig);
        // The stored config must be a banner config
        BannerAdConfig bannerAdConfig = (BannerAdConfig) this.adConfig;
        this.viewTracker = new AdCache(this);
    }

    public final void bindView(View adView) {
        // The wrapper is created even for a null view, so getView returns a non-null wrapper after
        // any bindView call.
        this.adView = new AdViewWrapper(getContext(), adView, this, 0);
        if (adView == null) {
            return;
        }
        AdChoicesView2 adChoicesView = new AdChoicesView2(adView.getContext(), 2);
        adChoicesView.trackVisibility(adView, new ViewVisibilityCallback(1, this, adChoicesView));
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public void reload() {
        load();
    }
}
