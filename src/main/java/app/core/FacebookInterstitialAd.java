/*
 * Wraps a Facebook Audience Network InterstitialAd in the app's ad-loading framework. The
 * constructor resolves the placement id and prepares a load config that carries a listener.
 * loadAdWithBid builds that config into each load request. isReady and showAd delegate to the SDK
 * object, and destroyAd releases it unless the options ask to keep it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;

public final class FacebookInterstitialAd extends AdLoadedNotifier implements AdLoadable {
    public final InterstitialAd interstitialAd;
    public final InterstitialAd.InterstitialAdLoadConfigBuilder loadConfigBuilder;

    public FacebookInterstitialAd(BaseAdController baseAdController, String str) {
        super(baseAdController);
        AdLogger.logDebug("FacebookInterstitialAd：initAd");
        Context context = getContext();
        String appId = this.appId;
        String placementId = this.placementId;
        // The SDK ad is created with the resolved id, while the log line below reports the
        // unresolved placementId field.
        String resolvedPlacementId = RequestExecutor.resolvePlacementId(placementId, str, appId);
        this.interstitialAd = new InterstitialAd(context, resolvedPlacementId);
        AdLogger.logInfo("FacebookInterstitialAd：placementId = " + placementId);
        this.loadConfigBuilder = this.interstitialAd.buildLoadAdConfig().withAdListener(new FacebookInterstitialAdListener(this));
    }

    @Override
    public final boolean isReady() {
        return this.interstitialAd.isAdLoaded();
    }

    @Override
    public final AdCache getAdConfig() {
        return this.adCache;
    }

    /**
     * A null or empty bid leaves the builder without a bid. The load callback and the watcher are
     * set up before loadAd is called, so both are in place before any SDK listener event, and the
     * ad is tracked in adCache afterwards.
     */
    public final void loadAdWithBid(String str) {
        AdLogger.logDebug("FacebookInterstitialAd：loadAd");
        if (!TextUtils.isEmpty(str)) {
            this.loadConfigBuilder.withBid(str);
        }
        loadCallback.onLoadStarted(this);
        AdLoadWatcher.watch(this);
        this.interstitialAd.loadAd(this.loadConfigBuilder.build());
        this.adCache.track(this);
    }

    @Override
    public final void showAd(Activity activity) {
        this.interstitialAd.show();
    }

    @Override
    public final void destroyAd() {
        // The ad object is only released when it is not kept for reuse
        if (!getOptions().keepAdOnDestroy) {
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                ad.destroy();
            }
        }
        // onDestroyed runs in both cases, whether or not the SDK object was destroyed.
        onDestroyed();
    }
}
