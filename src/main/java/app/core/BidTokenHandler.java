/*
 * Receives a bid token and routes it by kind. Kind 0 treats target as AppTasks and bidder as
 * AppLovinBiddingAd, and any other kind treats them as UnityBidListener and UnityBidAd. A null or
 * empty token is reported back to the target as an error. Otherwise the work is queued on an
 * executor and this method returns at once.
 */
package app.core;

import android.text.TextUtils;

import com.applovin.biddingkit.utils.MultiAsyncTaskExecutor;

public final class BidTokenHandler {
    public final int kind;
    public final Object target;
    public final BaseAdController bidder;

    public BidTokenHandler(Object target, BaseAdController bidder, int kind) {
        this.kind = kind;
        this.target = target;
        this.bidder = bidder;
    }

    public final void onBidTokenReceived(Object bidToken) {
        int kind = this.kind;
        // A token that is not a String throws ClassCastException here, before either branch runs.
        String str = (String) bidToken;
        switch (kind) {
            case 0:
                BaseAdController bidder = this.bidder;
                if (TextUtils.isEmpty(str)) {
                    ((AppTasks)this.target).showError("bidToken is null");

                    return;
                }
                // Runs off the calling thread on the shared general executor, with code 6. The
                // other branch uses code 25 on BidExecutors.executor.
                MultiAsyncTaskExecutor.GENERAL_EXECUTOR.execute(new com.appsflyer.internal.d((AppLovinBiddingAd)bidder, str, (AppTasks)this.target, 6));
                return;
            default:
                final BaseAdController bidder2 = this.bidder;
                AdLogger.logConfig("UnityBidKit -> bid: bidToken = " + str, null);
                if (TextUtils.isEmpty(str)) {
                    ((UnityBidListener)this.target).onBidFailed("bidToken is null");
                }
                else {
                    BidExecutors.executor.execute(new com.appsflyer.internal.d((UnityBidAd)bidder2, str, (UnityBidListener)this.target, 25));
                }
        }
    }
}
