// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads, not served): a load answers on
// the main thread with an ad (or a "no fill" error when a test sets failLoad); the ad shows as the
// plain placeholder screen standin.PlaceholderAdActivity, which reports the show, the impression
// (with its paid value), a click and the dismissal to the ad's callbacks.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceholderAdActivity;

public final class InterstitialAd {
    public static boolean failLoad = false;
    /** The unit ids of the loads, in order. */
    public static final List<String> loads = new ArrayList<>();
    /** The value an impression pays, in micros of USD (precision 1: estimated). */
    public static long impressionValueMicros = 1500;

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loads.add(adUnitId);
        final boolean fail = failLoad;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the placeholder screen once; a second show fails as the SDK's does. */
    public void show(Activity activity) {
        final FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() {
        };
        if (shown) {
            cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        shown = true;
        PlaceholderAdActivity.show(activity, "Google interstitial " + adUnitId, new PlaceholderAdActivity.Events() {
            @Override
            public void onShown() {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
                if (paidListener != null) {
                    paidListener.onPaidEvent(new AdValue(1, "USD", impressionValueMicros));
                }
            }

            @Override
            public void onClicked() {
                cb.onAdClicked();
            }

            @Override
            public void onClosed() {
                cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
