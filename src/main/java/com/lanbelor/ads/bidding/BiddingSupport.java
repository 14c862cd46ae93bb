package com.lanbelor.ads.bidding;

import java.lang.reflect.Constructor;

/**
 * Which load methods bid. Its implementation, {@link BiddingSupportImpl} (kept for this lookup,
 * with a private constructor), is made once by reflection.
 */
public abstract class BiddingSupport {
    private static BiddingSupport instance;

    public static synchronized BiddingSupport getInstance() {
        if (instance == null) {
            try {
                Constructor<?> constructor = Class.forName("com.lanbelor.ads.bidding.BiddingSupportImpl").getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = (BiddingSupport) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("BiddingSupportImpl cannot be made", e);
            }
        }
        return instance;
    }

    public abstract boolean isBiddingLoadMethod(int loadMethod);
}
