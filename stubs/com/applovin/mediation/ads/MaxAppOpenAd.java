// Stand-in for AppLovin MAX's MaxAppOpenAd (com.applovin.mediation, not served): no ad is served, a
// load answers "no fill" on the main thread and a show fails as not ready.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public final class MaxAppOpenAd {
    private final String adUnitId;
    private final Map<String, String> extras = new HashMap<>();
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(String placement) {
        if (listener != null) {
            listener.onAdDisplayFailed(new MaxAd(adUnitId, 0.0), new MaxError(-24, "Ad not ready"));
        }
    }

    public void destroy() {
        listener = null;
    }
}
