/*
 * Wraps a Facebook Audience Network NativeAd as a native ad holder. The constructor builds the
 * NativeAd and its load config, loadAdWithBid starts a request, and the NativeAdListener callbacks
 * send results, clicks and impressions to the inherited listeners and cache. The shared flag
 * resultReported lets one load outcome reach loadListener, and adLoaded separates the first load
 * from later reloads. On a reload with autoRefresh set, the stored adView is rendered again,
 * registered again, and the next reload is posted after refreshInterval.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renrafen.lib.ticker.TimeTickerManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public final class FacebookNativeAd extends InterstitialAdHolder implements NativeAdListener, AdLoadable
{
    public NativeAdBase.NativeAdLoadConfigBuilder loadConfigBuilder;
    public NativeAd nativeAd;
    public final AppTasks adHelper;
    public boolean adLoaded;
    public ArrayList clickableViews;
    public View adView;
    public final String placementId;

    public FacebookNativeAd(BaseAdController baseAdController, String placementId)
    {
        super(baseAdController);

        this.adLoaded = false;
        this.adView = null;
        this.clickableViews = null;
        this.placementId = placementId;

        // The helper is created with kind 13 and shares this holder's adListener. initAd runs last
        // because it reads placementId, which must already be set.
        AppTasks adHelper = new AppTasks(13);
        adHelper.adListener = this.adListener;
        this.adHelper = adHelper;

        this.initAd();
    }

    public final void initAd()
    {
        AdLogger.logDebug("facebook：initAd");

        String pid = this.adUnitId;
        AdLogger.logInfo("facebook：placementId = " + pid);

        Context ctx = this.getContext();

        // The placement handed to NativeAd comes from RequestExecutor.resolvePlacementId, which
        // combines the inherited adUnitId, the constructor's placementId and adConfig.
        NativeAd nativeAd = new NativeAd(ctx, RequestExecutor.resolvePlacementId(pid, this.placementId, this.adConfig));
        this.nativeAd = nativeAd;

        // The builder is kept unbuilt so loadAdWithBid can add a bid token first. This object
        // receives every load and click callback.
        this.loadConfigBuilder = nativeAd.buildLoadAdConfig().withAdListener(this);
    }

    public final void loadAdWithBid(String bidToken)
    {
        NativeAd nativeAd = this.nativeAd;

        if(nativeAd != null)
        {
            // A null or empty token loads the ad without a bid.
            if(!TextUtils.isEmpty(bidToken))
            {
                this.loadConfigBuilder.withBid(bidToken);
            }

            // The listener and bid analytics are notified before loadAd, and the cache records the
            // request after it.
            this.loadListener.onLoadStarted(this);

            BiddingAnalytics.reportBidWin(this);

            nativeAd.loadAd(this.loadConfigBuilder.build());

            adCache.recordRequest(this);
        }
        else
        {
            // Without a NativeAd the failure is reported, but only if no result has been reported
            // yet.
            if(!resultReported)
            {
                resultReported = true;

                this.loadListener.onLoadFailed(this, AdError2.fromMessage(this, "Failed to build NativeAd"));
            }
        }
    }

    @Override
    public final void onError(Ad ad, AdError error)
    {
        // Clearing refreshScheduled lets a later successful load schedule a new refresh.
        refreshScheduled = false;

        if(!resultReported)
        {
            resultReported = true;

            // A null error is reported as code -1 with an empty message.
            int code = (error == null) ? -1 : error.getErrorCode();
            String message;

            if(error == null)
            {
                message = "";
            }
            else
            {
                message = error.getErrorMessage();
            }

            this.loadListener.onLoadFailed(this, new AdError2(this, code, message));
        }
    }

    @Override
    public final void onAdLoaded(Ad ad)
    {
        // The flag is cleared on every success, so the scheduling check below starts from false in
        // this call.
        refreshScheduled = false;

        NativeAdBase base = this.nativeAd;

        if(base != null)
        {
            // The creative fields are copied on each load. The cover and icon URLs keep their old
            // values when the ad has no such image.
            this.title = base.getAdvertiserName();
            this.body = base.getAdBodyText();

            if(base.getAdCoverImage() != null)
            {
                this.coverImageUrl = base.getAdCoverImage().getUrl();
            }

            if(base.getAdIcon() != null)
            {
                this.iconUrl = base.getAdIcon().getUrl();
            }

            this.callToAction = base.getAdCallToAction();

            // Once the first load has succeeded, later loads count as refreshes. They re-render
            // only when autoRefresh is set and never call onLoaded again.
            if(this.adLoaded)
            {
                if(autoRefresh)
                {
                    AdLogger.logDebug("facebook：onRefresh");

                    View adView = this.adView;

                    this.renderAdView(adView);

                    ArrayList clickableViews = this.clickableViews;

                    AdLogger.logDebug("facebook：prepare");

                    this.clickableViews = clickableViews;

                    AppTasks adHelper = this.adHelper;

                    // The stored view is registered again with the helper, along with
                    // clickableViews when any were given.
                    if(adHelper != null)
                    {
                        if(clickableViews == null)
                        {
                            adHelper.registerNativeAd(adView, null, this);
                        }
                        else
                        {
                            adHelper.registerNativeAd(adView, clickableViews, this);
                        }

                        if(autoRefresh)
                        {
                            long interval = refreshInterval;

                            // Schedule the next refresh only for intervals of at least 10 seconds
                            if(!refreshScheduled)
                            {
                                // For example, refreshInterval 30000 posts ExecutorTask kind 17 on
                                // the ticker handler to run 30 s later, while 5000 schedules
                                // nothing.
                                if(interval >= 10000L)
                                {
                                    refreshInterval = interval;

                                    autoRefresh = true;
                                    refreshScheduled = true;

                                    TimeTickerManager.AbsTimeTickerRunnable.mHandler.postDelayed(
                                            new ExecutorTask(this, 17),
                                            interval
                                    );
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // adLoaded is set before the report, so any later onAdLoaded takes the refresh
                // branch.
                this.adLoaded = true;

                if(!resultReported)
                {
                    resultReported = true;

                    this.loadListener.onLoaded(this);

                    this.adCache.recordLoad(this);
                }
            }
        }
    }

    @Override
    public final void onAdClicked(Ad ad)
    {
        this.adListener.onClicked(this);

        this.adCache.recordClick(this);
    }

    @Override
    public final void onLoggingImpression(Ad ad)
    {
        // Each impression is recorded in the cache and then passed to the impression tracker, bid
        // analytics and Delay, in that order.
        this.adCache.recordImpression(this);

        ImpressionTracker.instance.track(this);

        BiddingAnalytics.reportBidImpression(this);

        Delay.onImpression(this);
    }

    @Override
    public final void onMediaDownloaded(Ad ad)
    {
    }

    @Override
    public final AdCache getAdCache()
    {
        return this.adCache;
    }

    @Override
    public final void destroy()
    {
        // The NativeAd is destroyed before releaseResources, and the field stays set afterwards.
        NativeAdBase base = this.nativeAd;

        if(base != null)
        {
            base.destroy();
        }

        this.releaseResources();
    }

    @Override
    public final View createAdView()
    {
        AdLogger.logDebug("facebook：createAdView");

        if(this.adHelper == null)
        {
            return null;
        }
        else
        {
            this.getContext();
            return null;
        }
    }

    @Override
    public final NativeViewBinder renderAdView(View view)
    {
        AdLogger.logDebug("facebook：renderAdView");

        // The view is kept so that a refresh in onAdLoaded can re-render it and register it again.
        // No binder is returned.
        this.adView = view;
        return null;
    }
}
