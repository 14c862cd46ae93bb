package app.core;

/**
 * An ad as the SDK's event reporters see it: the adapter that provides it (the ad itself here),
 * the ad it wraps, and its end.
 */
public abstract class AdEvents {
    /** The adapter of the ad, whose other pending ads a shown view ad ends. */
    public final Object provider = this;

    /** The ad behind a wrapping ad, else the ad. */
    public static AdLoader2 unwrap(Ad ad) {
        Ad inner = ad instanceof WrappedAd ? ((WrappedAd) ad).getWrapped() : ad;
        return inner instanceof AdLoader2 ? (AdLoader2) inner : null;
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
