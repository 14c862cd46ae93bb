/*
 * Holds a banner ad handler, a banner container and an AdListenerProxy. The proxy is built in a
 * field initializer, which runs before the constructor assigns handler and adapter.
 */
package app.core;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

/**
 * 横幅
 */
public final class ScarBannerSignal extends ScarListenerBase {

    public final ScarBannerAdHandler handler;
    public final AdListenerProxy listener = new AdListenerProxy(this, 2);
    public final BannerAdContainer adapter;

    public ScarBannerSignal(ScarBannerAdHandler scarBannerAdHandler, BannerAdContainer bannerAdapter) {
        this.handler = scarBannerAdHandler;
        this.adapter = bannerAdapter;
    }
}
