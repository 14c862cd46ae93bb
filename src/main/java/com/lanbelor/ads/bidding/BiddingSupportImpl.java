/*
 * Answers the bidding check by delegating to LoadMethods.isRetryCode; the private constructor
 * keeps other classes from calling new on it.
 */
package com.lanbelor.ads.bidding;

import androidx.annotation.Keep;

import app.core.LoadMethods;

@Keep
public class BiddingSupportImpl extends BiddingSupport {

    private BiddingSupportImpl() {
        super();
    }

    @Override
    public boolean isBiddingLoadMethod(int loadMethod) {
        return LoadMethods.isRetryCode(loadMethod);
    }
}
