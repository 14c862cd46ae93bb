/*
 * Coordinates parallel ad loads for one request and decides when to answer the request callback.
 * Every load callback runs under one ReentrantLock. Successes are either held in pendingAd or put
 * into ReusableAdCache. Failures are counted against adapterCount. dispatchAdLoaded and
 * tryLoadFromCache both set responseCallbackSent, so only one response goes out. loadCachedOrWait
 * switches the adapter to answering immediately, using a pending or pooled ad if one exists.
 */
package app.core;

import android.text.TextUtils;

import com.lanbelor.ads.AmberAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class ParallelInterruptibleAdapter extends AbstractAdapter implements AdLoaderHost {
    public Ad cachedAd;
    /**
     * Set by loadCachedOrWait. After that, the next success dispatches at once, and
     * tryLoadFromCache no longer waits on the cache strategy.
     */
    public boolean callReturnImmediately;
    public AdCallbackHolder callback;
    public final ArrayList adIds;
    public final ReentrantLock lock;
    /**
     * Counts failures only, and is compared with the inherited adapterCount.
     */
    public int loadCount;
    public boolean loaded;
    /**
     * Once true, later successes go to the reusable cache, and failures stop changing state after
     * onFailure.
     */
    public boolean responseCallbackSent;
    public Ad pendingAd;

    public ParallelInterruptibleAdapter(AdController adController, AdRequestCallback requestCallback, AdEventListener adListener, List list) {
        super(adController, requestCallback, adListener, list);
        this.lock = new ReentrantLock();
        this.responseCallbackSent = false;
        this.loadCount = 0;
        this.adIds = new ArrayList();
        // This callback serves until bindCallback replaces it.
        this.callback = new ControllerTracker();
        this.cachedAd = null;
    }

    @Override
    public final boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public final void onAdLoadStart(Ad ad) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.requestCallback.dispatchStart(ad);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void bindCallback(BiddingAdMatcher matcher) {
        this.callback = matcher;
        // The matcher's completion task points back at this adapter.
        matcher.completionTask = new TaskRunnable4(this, 13);
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public final void onAdLoadSuccess(Ad ad) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.callback.onSuccess(AdEvents.describe(ad));
            // A response has already gone out, so the ad is kept for reuse instead of being
            // delivered.
            if (this.responseCallbackSent) {
                AdLogger.logInfo("ParallelInterruptibleAdapterImpl :onAdLoadSuccess " + ad + " ,hasResponseCallback ");
                ReusableAdCache.cacheAd(ad);
                return;
            }
            // A high-priority result replaces the held ad, and the previous pendingAd goes to the
            // cache. Otherwise the new ad is cached and pendingAd stays as it was.
            if (this.callback.isHighPriority()) {
                AdLogger.logInfo("ParallelInterruptibleAdapterImpl :onAdLoadSuccess " + ad + " ,isHighPriority ");
                ReusableAdCache.cacheAd(pendingAd);
                pendingAd = ad;
            } else {
                AdLogger.logInfo("ParallelInterruptibleAdapterImpl :onAdLoadSuccess " + ad + " ,not HighPriority ");
                ReusableAdCache.cacheAd(ad);
            }
            // pendingAd is dispatched here, not the ad that just arrived.
            if (this.callReturnImmediately || this.callback.shouldDispatchNow()) {
                AdLogger.logInfo("ParallelInterruptibleAdapterImpl ,dispatchAdLoadSuccessCallback: callReturnAdImmediately:" + this.callReturnImmediately);
                dispatchAdLoaded(pendingAd);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void dispatchAdLoaded(Ad ad) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        // The lock is reentrant, so this method can be called from onAdLoadSuccess,
        // onAdLoadFailure and loadCachedOrWait while they hold it.
        this.responseCallbackSent = true;
        try {
            this.loaded = true;
            this.callback.onComplete(AdEvents.describe(ad));
            AdRequestCallback requestCallback = this.requestCallback;
            if (requestCallback != null) {
                requestCallback.recordEcpm(ad);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void onAdLoadFailure(Ad ad, AdLoadError error) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.callback.onFailure(AdEvents.describe(ad));
            if (!this.responseCallbackSent) {
                // Each failure message is kept so tryLoadFromCache can report them together.
                this.adIds.add((String) error.message);
                int i = this.loadCount + 1;
                this.loadCount = i;
                // Example: with adapterCount 3, the third failure completes the callback with
                // null, records the failed ad and tries the cache path.
                if (i == this.adapterCount) {
                    this.callback.onComplete(null);
                    this.cachedAd = ad;
                    tryLoadFromCache();
                } else if (this.pendingAd != null && this.callback.shouldDispatchNow()) {
                    dispatchAdLoaded(this.pendingAd);
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void loadCachedOrWait() {
        AdController adController = this.controller;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.callReturnImmediately = true;
            if (this.responseCallbackSent) {
                return;
            }
            Ad ad = this.pendingAd;
            // If nothing is pending and the cache strategy is on for this unit and placement, an
            // ad is polled from ReusableAdCache and tagged with the controller's load source.
            if (ad == null && AmberAdSdk.isEnableCacheStrategy(((AdManager) adController).getUnitType(), ((AdManager) adController).getPlacementId())) {
                ad = ReusableAdCache.pollCachedAd((AdManager) adController);
                if (ad != null) {
                    ((AdEvents) ad).loadSource = adController.loadSource;
                }
            }
            if (ad != null) {
                dispatchAdLoaded(ad);
                return;
            }
            tryLoadFromCache();
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void tryLoadFromCache() {
        AdRequestCallback requestCallback = this.requestCallback;
        // The cache path runs only after every source has failed, since cachedAd is set only then,
        // and only if no response has been sent.
        if (requestCallback != null && !this.responseCallbackSent && this.cachedAd != null) {
            AdController adController = this.controller;
            boolean isEnableCacheStrategy = AmberAdSdk.isEnableCacheStrategy(((AdManager) adController).getUnitType(), ((AdManager) adController).getPlacementId());
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                // With the cache strategy on, the failure is held back until loadCachedOrWait has
                // set callReturnImmediately.
                if (!isEnableCacheStrategy || this.callReturnImmediately) {
                    this.responseCallbackSent = true;
                    // The messages are joined with "#": "no fill" and "timeout" become "no
                    // fill#timeout".
                    requestCallback.dispatchLoad(this.cachedAd, new AdError2(null, TextUtils.join("#", this.adIds)));
                }
            } finally {
                reentrantLock.unlock();
            }
        }
    }
}
