package com.lanbelor.ads.config.limit;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The LimitManager as the SDK's event reporters name it (AdEventReporter): its lock (a), context
 * (c), impression (e) and click (f) strategies, and its check (a(...)).
 */
public final class a {
    public final LimitManager manager;
    public final ReentrantLock a;
    public final Context c;
    public final AdLimitRequestData.LimitStrategy e;
    public final AdLimitRequestData.LimitStrategy f;

    private a(LimitManager manager) {
        this.manager = manager;
        this.a = manager.lock;
        this.c = manager.context;
        this.e = manager.impressionStrategy;
        this.f = manager.clickStrategy;
    }

    public static a b(Context context) {
        return new a(LimitManager.getInstance(context));
    }

    public void a(AdLimitRequestData.LimitStrategy strategy, LinkedList<Long> times, int viewType) {
        manager.checkLimit(strategy, times, viewType);
    }
}
