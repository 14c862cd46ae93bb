/*
 * Routes Google Mobile Ads AdListener callbacks to one of several ad owners, chosen by an integer
 * kind fixed at construction. Kind 0 serves a NativeAdHolder, kind 1 a RectAdHolder, kind 2 a
 * ScarBannerSignal, kind 3 a ScarRectSignal, and kind 4 (in most callbacks any other value too) a
 * NativeBannerHolder. Every callback casts owner to the type its kind expects, so a mismatched
 * kind and owner fails with ClassCastException. Kinds 0 and 1 work on the holder's own dispatcher,
 * events and tracker fields. The higher kinds call the base AdListener method first and then
 * forward to the owner's handler, and on a load failure they also detach the AdView from its
 * parent.
 */
package app.core;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class AdListenerProxy extends AdListener {
    public final int kind;
    public final Object owner;

    public AdListenerProxy(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void reset() {
    }

    @Override
    public final void onAdClosed() {
        // Kind 1 ignores close events. Kind 0 reports the close only through the holder's events
        // object and never calls the base method.
        switch (this.kind) {
            case 0: {
                DevNativeAd ad = (NativeAdHolder) this.owner;
                ad.events.onClosed(ad);
                return;
            }
            case 1:
                return;
            case 2:
                super.onAdClosed();
                ((ScarBannerSignal) this.owner).handler.onAdClosed();
                return;
            case 3:
                super.onAdClosed();
                ((ScarRectSignal) this.owner).handler.onAdClosed();
                return;
            default:
                super.onAdClosed();
                ((NativeBannerHolder) this.owner).handler.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0: {
                NativeAdHolder nativeAdHolder = (NativeAdHolder) this.owner;
                nativeAdHolder.viewTracker.trackImpression(nativeAdHolder);
                // On every impression, kind 0 replaces any earlier AdImpressionTracker with a new
                // one built over the same view tracker. Kind 1 reuses the tracker already on its
                // holder, so that field must be set before impressions arrive.
                nativeAdHolder.impressionTracker = new AdImpressionTracker(nativeAdHolder.viewTracker);
                nativeAdHolder.impressionTracker.track(nativeAdHolder);
                return;
            }
            case 1: {
                RectAdHolder rectAdHolder = (RectAdHolder) this.owner;
                rectAdHolder.viewTracker.trackImpression(rectAdHolder);
                rectAdHolder.impressionTracker.track(rectAdHolder);
                return;
            }
            case 2:
                super.onAdImpression();
                ((ScarBannerSignal) this.owner).handler.onAdImpression();
                return;
            case 3:
                super.onAdImpression();
                ((ScarRectSignal) this.owner).handler.onAdImpression();
                return;
            default:
                super.onAdImpression();
                ((NativeBannerHolder) this.owner).handler.onAdImpression();
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (this.kind) {
            case 0:
                // The loaded flag makes load handling one-shot. Whichever of onAdLoaded or
                // onAdFailedToLoad runs first sets it, and any later load or failure callback for
                // the same holder is ignored.
                if (!((NativeAdHolder) this.owner).loaded) {
                    ((NativeAdHolder) this.owner).loaded = true;
                    NativeAdHolder nativeAdHolder = (NativeAdHolder) this.owner;
                    nativeAdHolder.bindView(nativeAdHolder.nativeAd);
                    DevNativeAd ad = (NativeAdHolder) this.owner;
                    ad.dispatcher.onLoaded(ad);
                    TrackedNativeAd trackedAd = (NativeAdHolder) this.owner;
                    trackedAd.viewTracker.trackLoaded(trackedAd);
                }
                return;
            case 1:
            default:
                // Kind 1 shares this branch with any unlisted kind, so a RectAdHolder is not
                // notified of loads here and only the base AdListener method runs.
                super.onAdLoaded();
                return;
            case 2:
                super.onAdLoaded();
                ((ScarBannerSignal) this.owner).handler.onAdLoaded();
                return;
            case 3:
                super.onAdLoaded();
                ((ScarRectSignal) this.owner).handler.onAdLoaded();
                return;
            case 4:
                super.onAdLoaded();
                ((NativeBannerHolder) this.owner).handler.onAdLoaded();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                if (!((NativeAdHolder) this.owner).loaded) {
                    ((NativeAdHolder) this.owner).loaded = true;
                    DevNativeAd ad = (NativeAdHolder) this.owner;
                    // The SDK's error code and message are copied into an AdError2 that is tied to
                    // the same ad.
                    ad.dispatcher.onError(ad, new AdError2(ad, loadAdError.getCode(), loadAdError.getMessage()));
                }
                return;
            case 1: {
                super.onAdFailedToLoad(loadAdError);
                RectAdHolder rectAdHolder = (RectAdHolder) this.owner;
                // isAdLoading is cleared on every failure, but hasReportedError limits error
                // dispatch to one per holder, so repeated failures stay silent after the first.
                rectAdHolder.isAdLoading = false;
                if (!rectAdHolder.hasReportedError) {
                    rectAdHolder.hasReportedError = true;
                    DevNativeAd ad = (RectAdHolder) this.owner;
                    ad.dispatcher.onError(ad, new AdError2(ad, loadAdError.getCode(), loadAdError.getMessage()));
                }
                return;
            }
            case 2: {
                super.onAdFailedToLoad(loadAdError);
                ScarBannerSignal scarBannerSignal = (ScarBannerSignal) this.owner;
                BannerAdContainer bannerAdContainer = scarBannerSignal.adapter;
                ViewGroup viewGroup = bannerAdContainer.parent;
                // The AdView is removed only when both the parent and the view exist, so a failure
                // before the view was attached goes straight to the handler call.
                if (viewGroup != null) {
                    AdView adView = bannerAdContainer.adView;
                    if (adView != null) {
                        viewGroup.removeView(adView);
                    }
                }
                // The handler receives the raw code and message rather than the LoadAdError
                // object.
                scarBannerSignal.handler.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            }
            case 3: {
                super.onAdFailedToLoad(loadAdError);
                ScarRectSignal scarRectSignal = (ScarRectSignal) this.owner;
                RectAdContainer rectAdContainer = scarRectSignal.adapter;
                ViewGroup viewGroup2 = rectAdContainer.parent;
                if (viewGroup2 != null) {
                    AdView adView = rectAdContainer.adView;
                    if (adView != null) {
                        viewGroup2.removeView(adView);
                    }
                }
                scarRectSignal.handler.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            }
            default: {
                super.onAdFailedToLoad(loadAdError);
                NativeBannerHolder nativeBannerHolder = (NativeBannerHolder) this.owner;
                NativeBannerContainer nativeBannerContainer = nativeBannerHolder.adapter;
                ViewGroup viewGroup3 = nativeBannerContainer.parent;
                if (viewGroup3 != null) {
                    AdView adView = nativeBannerContainer.adView;
                    if (adView != null) {
                        viewGroup3.removeView(adView);
                    }
                }
                nativeBannerHolder.handler.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            }
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            // Both holder kinds report opens through their events object, unlike close, where kind
            // 1 does nothing.
            case 0: {
                DevNativeAd ad = (NativeAdHolder) this.owner;
                ad.events.onOpened(ad);
                return;
            }
            case 1: {
                DevNativeAd ad = (RectAdHolder) this.owner;
                ad.events.onOpened(ad);
                return;
            }
            case 2:
                super.onAdOpened();
                ((ScarBannerSignal) this.owner).handler.onAdOpened();
                return;
            case 3:
                super.onAdOpened();
                ((ScarRectSignal) this.owner).handler.onAdOpened();
                return;
            default:
                super.onAdOpened();
                ((NativeBannerHolder) this.owner).handler.onAdOpened();
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0: {
                // Clicks for kinds 0 and 1 go only to the view tracker; neither the base method
                // nor any events object is called.
                TrackedNativeAd ad = (NativeAdHolder) this.owner;
                ad.viewTracker.trackClick(ad);
                return;
            }
            case 1: {
                AdmobNativeAdAdapter adapter = (RectAdHolder) this.owner;
                adapter.viewTracker.trackClick(adapter);
                return;
            }
            case 2:
                super.onAdClicked();
                ((ScarBannerSignal) this.owner).handler.onAdClicked();
                return;
            case 3:
                super.onAdClicked();
                ((ScarRectSignal) this.owner).handler.onAdClicked();
                return;
            default:
                super.onAdClicked();
                ((NativeBannerHolder) this.owner).handler.onAdClicked();
                return;
        }
    }
}
