package app.core;

/**
 * An ad as the SDK's event reporters see it: its step's config and the ids and type taken from it,
 * the adapter that provides it (the ad itself here), the ad it wraps, and its end.
 */
public abstract class AdEvents {
    public final AdConfig adConfig;
    public final int platformId;
    public final int adType;
    /** The ad style of the step (AdData's ad_style), -1 when not given. */
    public final int adStyle;
    public final int style;
    public final String placementId;
    public final String appId;
    /** The SDK app id and placement (unit) id the ad serves. */
    public final String amberAppId;
    public final String adUnitId;

    /** The adapter of the ad, whose other pending ads a shown view ad ends. */
    public final Object provider = this;

    public AdEvents(AdConfig adConfig) {
        this.adConfig = adConfig;
        this.platformId = adConfig.versionCode;
        this.adType = adConfig.adType;
        this.adStyle = adConfig.style;
        this.style = adConfig.style;
        this.placementId = adConfig.unitId;
        this.appId = adConfig.appId;
        this.amberAppId = adConfig.adUnitName;
        this.adUnitId = adConfig.amberPlacementId;
        this.ecpm = adConfig.ecpm;
    }

    /** The ad's eCPM: the config's, until a matching config sets another (MiscUtils2.applyEcpmFallback). */
    public double ecpm;

    /** Where the ad came from: its manager's load source, set when it is taken from the reuse cache. */
    public String loadSource;

    public int platformId() {
        return platformId;
    }

    public String placementId() {
        return placementId;
    }

    public String appId() {
        return appId;
    }

    /** The eCPM the step's config gives; -1 when it has none. */
    public double baseEcpm() {
        return adConfig.ecpm;
    }

    public int getPlatform() {
        return platformId;
    }

    /** The platform's placement (unit) id. */
    public String getPlacementId() {
        return placementId;
    }

    /** The ad's position in its chain. */
    public int getStep() {
        return adConfig.index;
    }

    public abstract String getRequestId();

    /** The load the ad came from: its request's id. */
    public AdEvents getLoadInfo() {
        return this;
    }

    public AdSource getAdSource() {
        return (AdSource) this;
    }

    /** The ad behind a wrapping ad, else the ad. */
    public static AdLoader2 unwrap(Ad ad) {
        Ad inner = ad instanceof WrappedAd ? ((WrappedAd) ad).getWrapped() : ad;
        return inner instanceof AdLoader2 ? (AdLoader2) inner : null;
    }

    /** The chain step an ad reports for, as a load strategy's step tracking takes it. */
    public static AdLoader2 describe(Ad ad) {
        return unwrap(ad);
    }

    /** Ends an ad that is no longer shown or kept. */
    public static void destroyAd(Ad ad) {
        if (ad instanceof BaseAdController) {
            ((BaseAdController) ad).destroy();
        }
    }

    /** Ad style 1 is a native ad, 2 a banner (AdData's ad_style). */
    public static boolean isNativeStyle(int style) {
        return style == 1;
    }

    public static boolean isBannerStyle(int style) {
        return style == 2;
    }
}
