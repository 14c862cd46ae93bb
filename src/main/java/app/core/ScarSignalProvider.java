/*
 * Produces ad signals by calling QueryInfo.generate for a placement, with the result going to a
 * QueryInfoCallback that holds a CachedTask wrapping the caller's callback. Requests without a
 * placement are not served: a message is stored in the metadata and callback.n() is called at
 * once.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Generator of ScarAdSignals for v2000 of GMA SDK
 */
public final class ScarSignalProvider extends ScopeBuilder {

    /**
     * Passed into each CachedTask as is, so it stays null there if it is never assigned.
     */
    public AppTasks callbackHolder;

    @Override
    public final void generateSignal(
            Context context,
            String id,
            SignalAdType format,
            com.facebook.appevents.q callback,
            ScarAdMetadata scarMetadata) {
        AdRequest adRequest = new AdRequest.Builder().build();
        CachedTask cachedTask =
                new CachedTask(callback,
                        callbackHolder,
                        scarMetadata);
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(2);
        // The placement id is stored in the field named adFormat.
        queryInfoCallback.adFormat=id;
        queryInfoCallback.holder=cachedTask;

        AdFormat gmaVersion;
        // The mapping follows SignalAdType's declaration order: ordinal 0 is interstitial, 1 is
        // rewarded and any other ordinal is banner, so reordering that enum changes the format
        // requested.
        switch (format.ordinal()) {
            case 0:
                gmaVersion = AdFormat.INTERSTITIAL;
                break;
            case 1:
                gmaVersion = AdFormat.REWARDED;
                break;
            default:
                gmaVersion = AdFormat.BANNER;
        }
        QueryInfo.generate(context, gmaVersion, adRequest, queryInfoCallback);
    }

    @Override
    public final void generateSignalNoPlacement(
            Context context,
            SignalAdType format,
            com.facebook.appevents.q callback,
            ScarAdMetadata scarMetadata) {
        scarMetadata.message =
                "Operation Not supported: GMA v2000 - SCAR signal retrieval without a placementId"
                        + " not relevant.";
                        
        callback.n();
    }
}
