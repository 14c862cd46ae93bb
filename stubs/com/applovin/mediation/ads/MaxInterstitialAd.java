// Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin.mediation, not served): a load answers
// on the main thread (or fails with "no fill" when a test sets failLoad); the ad shows as the
// placeholder screen standin.PlaceholderAdActivity and reports the display, click and hide. The
// extra parameters the app sets (the dynamic bid "jC7Fp") are kept.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlaceholderAdActivity;

public final class MaxInterstitialAd {
    public static boolean failLoad = false;
    /** The units loaded, in order, with their extra parameters. */
    public static final List<Map<String, String>> loads = new ArrayList<>();

    private final String adUnitId;
    private final Activity activity;
    private final Map<String, String> extras = new HashMap<>();
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    /** The SDK's newer form: the activity to show on is given to showAd. */
    public MaxInterstitialAd(String adUnitId, Context context) {
        this(adUnitId, context instanceof Activity ? (Activity) context : null);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void loadAd() {
        Map<String, String> load = new HashMap<>(extras);
        load.put("adUnitId", adUnitId);
        loads.add(load);
        final boolean fail = failLoad;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            } else {
                ad = new MaxAd(adUnitId, 0.0);
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        showAd(activity);
    }

    public void showAd(Activity activity) {
        final MaxAd shown = ad;
        if (shown == null) {
            listener.onAdDisplayFailed(new MaxAd(adUnitId, 0.0), new MaxError(-24, "Ad not ready"));
            return;
        }
        ad = null;
        PlaceholderAdActivity.show(activity, "AppLovin MAX interstitial " + adUnitId, new PlaceholderAdActivity.Events() {
            @Override
            public void onShown() {
                listener.onAdDisplayed(shown);
            }

            @Override
            public void onClicked() {
                listener.onAdClicked(shown);
            }

            @Override
            public void onClosed() {
                listener.onAdHidden(shown);
            }
        });
    }

    /** Drops the loaded ad; the object is not used again. */
    public void destroy() {
        ad = null;
    }
}
