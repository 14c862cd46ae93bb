package app.core;

import android.content.Context;

import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;
import com.lanbelor.ads.avazusdk.nativeads.NativeAd;
import com.lanbelor.ads.avazusdk.nativeads.NativeAdViewBinder;

/**
 * Stand-in controller of the built-in SDK's native ad: the ad service is not rebuilt, so a load
 * is reported as requested and then failed; a click is reported to the listener.
 */
public final class NativeAdController {
    public final Context context;
    public final NativeAd ad;
    public final NativeAdViewBinder viewBinder;
    public final Wrapper renderer;
    public final NativeAdData adData = new NativeAdData();
    public volatile AdListener adListener;

    public NativeAdController(Context context, NativeAd ad, NativeAdViewBinder viewBinder) {
        this.context = context;
        this.ad = ad;
        this.viewBinder = viewBinder;
        this.renderer = new Wrapper(viewBinder);
    }

    /** 1 loads the ad; 2 reports a click. */
    public void performAction(int action) {
        AdListener listener = this.adListener;
        if (listener == null) {
            return;
        }
        if (action == 1) {
            listener.onAdRequest(ad);
            listener.onAdLoadFailure(ad, new AdError(0, "no ad service"));
        } else if (action == 2) {
            listener.onAdClicked(ad);
        }
    }
}
