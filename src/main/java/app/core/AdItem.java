package app.core;

/**
 * An ad of a placement's chain as the SDK's reports read it: its step's config and the ids and
 * type taken from it.
 */
public abstract class AdItem extends AdEvents implements Ad {
    public final AdConfig adConfig;
    public final int platformId;
    public final int adType;
    /** The ad style of the step (AdData's ad_style), -1 when not given. */
    public final int adStyle;
    public final int style;
    public final String placementId;
    public final String appId;

    public AdItem(AdConfig adConfig) {
        this.adConfig = adConfig;
        this.platformId = adConfig.versionCode;
        this.adType = adConfig.adType;
        this.adStyle = adConfig.style;
        this.style = adConfig.style;
        this.placementId = adConfig.unitId;
        this.appId = adConfig.appId;
    }

    @Override
    public int getPlatformId() {
        return platformId;
    }
}
