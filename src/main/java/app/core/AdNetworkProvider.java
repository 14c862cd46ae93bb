/*
 * Builds ad loaders and reports network metadata for the ad network chosen by the constructor's
 * variant. Variant 0 reports type id 50002, a version code read from VersionConfig and fallback
 * type id 50044; any other variant reports 50048 and reads a different version key. For variant 0,
 * createAd may swap the request for a test-unit config when the SDK is in test mode. It then
 * returns AdLoader4 when the config's versionCode equals 50044, and NetworkAdController otherwise.
 * Other variants get null from createAd, and initialize2 reports success at once for every variant
 * without using the context.
 */
package app.core;

import android.content.Context;

import com.lanbelor.ads.AmberAdSdk;

public final class AdNetworkProvider extends AdPlatformCreator {
    /**
     * Selects the branch in every method below: 0 takes the first branch and any other value falls
     * to default.
     */
    public final int variant;

    public AdNetworkProvider(int i) {
        this.variant = i;
    }

    @Override // app.core.AdPlatformCreator
    public final AdLoader2 createAd(AdManager manager, AdLoadRequest request) {
        // Starts as the original request, so outside test mode, or for an ad type not listed
        // below, the loader receives the request unchanged.
        AdConfig config = request;
        AdConfig admobConfigBuilder;
        switch (this.variant) {
            case 0:
                if (AmberAdSdk.getInstance().isTestAd()) {
                    int adType = request.adType;
                    int versionCode = request.versionCode;
                    // Only types 1 to 4 get substituted units; in each, a versionCode of 50044
                    // picks the path-style unit string and anything else picks the app-prefixed
                    // one.
                    switch (adType) {
                        case 1:
                            AdConfig from = NativeAdConfig.from(request);
                            from.appId = "ca-app-pub-3940256099942544";
                            from.unitId = versionCode == 50044 ? "/6499/example/native" : "ca-app-pub-3940256099942544/2247696110";
                            config = new NativeAdConfig(from);
                            break;
                        case 2:
                            AdConfig from2 = BannerAdConfig.from(request);
                            from2.appId = "ca-app-pub-3940256099942544";
                            from2.unitId = versionCode == 50044 ? "/6499/example/banner" : "ca-app-pub-3940256099942544/6300978111";
                            config = new BannerAdConfig(from2);
                            break;
                        case 3:
                            AdInfo adInfo = manager.adPlatformConfig;
                            // True only when the manager holds a platform config and it is
                            // enabled; a null config counts as disabled, and the flag picks
                            // between the two non-50044 interstitial units.
                            boolean z = adInfo != null && adInfo.enabled;
                            admobConfigBuilder = new AdmobConfigBuilder(request, false);
                            admobConfigBuilder.adType = 3;
                            admobConfigBuilder.appId = "ca-app-pub-3940256099942544";
                            admobConfigBuilder.unitId = versionCode == 50044 ? "/6499/example/interstitial" : z ? "ca-app-pub-3940256099942544/9257395921" : "ca-app-pub-3940256099942544/1033173712";
                            config = new AdLoadRequest(admobConfigBuilder);
                            break;
                        case 4:
                            admobConfigBuilder = new AdmobConfigBuilder(request, false);
                            admobConfigBuilder.adType = 4;
                            admobConfigBuilder.appId = "ca-app-pub-3940256099942544";
                            admobConfigBuilder.unitId = versionCode == 50044 ? "/6499/example/rewarded" : "ca-app-pub-3940256099942544/5224354917";
                            config = new RewardedAdWrapper(admobConfigBuilder);
                            break;
                    }
                }
                // versionCode is read from config, which may be the replacement built above, so a
                // request whose versionCode is 50044 goes to AdLoader4.
                return config.versionCode == 50044 ? new AdLoader4(manager, config, 0) : new NetworkAdController(manager, config, 0);
            default:
                return null;
        }
    }

    @Override // app.core.AdPlatformCreator
    public final int getTypeId() {
        switch (this.variant) {
            case 0:
                return 50002;
            default:
                return 50048;
        }
    }

    @Override // app.core.AdPlatformCreator
    public final String getProviderName() {
        switch (this.variant) {
            case 0:
                return "admob";
            default:
                return "Mintegral";
        }
    }

    @Override // app.core.AdPlatformCreator
    public final int getVersionCode() {
        switch (this.variant) {
            case 0:
                return VersionConfig.get("LIB_AD_ADMOB_VERSION_CODE");
            default:
                return VersionConfig.get("LIB_AD_MINTEGRAL_VERSION_CODE");
        }
    }

    /**
     * 50044 matches the versionCode that createAd checks for variant 0; other variants keep the
     * base class value.
     */
    @Override // app.core.AdPlatformCreator
    public int getFallbackTypeId() {
        switch (this.variant) {
            case 0:
                return 50044;
            default:
                return super.getFallbackTypeId();
        }
    }

    @Override // app.core.AdPlatformCreator
    public final void initialize2(Context context) {
        // Both branches notify success immediately and do no setup work.
        switch (this.variant) {
            case 0:
                notifyInitSuccess();
                return;
            default:
                notifyInitSuccess();
                return;
        }
    }
}
