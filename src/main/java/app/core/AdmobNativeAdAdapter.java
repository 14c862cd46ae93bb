/*
 * Loads an AdMob native ad through an AdLoader that must already be set on this holder, and
 * reports progress through the inherited load listener and cache. loadAd initializes the AdMob SDK
 * when needed, builds a request from the parent's options, signals the start and then issues the
 * request. destroy frees the wrapped native ad unless the options keep it, and always releases
 * resources afterwards.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public final class AdmobNativeAdAdapter extends InterstitialAdHolder implements AdLoadable {
    public AdLoader adLoader;
    public NativeAdWrapper adView;
    public NativeAdData nativeAdData;
    public View hostView;
    public NativeRenderer renderer;

    public AdmobNativeAdAdapter(AbstractAdAdapter adapter) {
        super(adapter);
    }

    @Override
    public final AdCache getCache() {
        return adCache;
    }

    public final void loadAd() {
        AdLogger.logDebug("Admob advanced：loadAd");
        // With no AdLoader the request can't be made, and the failure is reported only once:
        // failureReported stays true after the first report, so later calls do nothing.
        if (this.adLoader != null) {
            Context context = getContext();
            // The SDK is initialized lazily, on the first load that finds AdmobState.initialized
            // false.
            if (!AdmobState.initialized) {
                AdmobInitializer.initialize(context);
            }
            AdRequest buildAdRequest = AdUtils.buildAdRequest(this.parent.requestOptions);
            // The start callback fires before the request goes out, and the holder is handed to
            // the cache only after loadAd has been called.
            loadListener.onAdLoadStart(this);
            this.adLoader.loadAd(buildAdRequest);
            adCache.track(this);
        } else if (!failureReported) {
            failureReported = true;
            loadListener.onAdLoadFailure(this, AdLoadError.create(this, "Failed to build AdLoader."));
        }
    }

    @Override
    public final void destroy() {
        // When keepAd is set, the underlying native ad is left alive, but releaseResources still
        // runs in both cases.
        if (!getOptions().keepAd) {
            NativeAdWrapper wrapper = this.adView;
            if (wrapper != null) {
                wrapper.nativeAd.destroy();
            }
        }
        releaseResources();
    }

    @Override
    public final View createAdView() {
        AdLogger.logDebug("Admob advanced：createAdView");
        if (this.nativeAdData == null) {
            return null;
        }
        getContext();
        return null;
    }

    @Override
    public final NativeViewBinder renderAdView(View view) {
        AdLogger.logDebug("Admob advanced：renderAdView");
        this.hostView = view;
        return null;
    }
}
