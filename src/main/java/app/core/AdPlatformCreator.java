package app.core;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of the ad SDK's platform creators (also named AdProviderBase): which platform a creator
 * serves (its type id, and the id it also answers to), its name and version, extras from the app,
 * its init and the listeners waiting for it, and the controllers it makes for a chain.
 * Creators override the init under one of its names (initialize, initialize2 or initSdk) and
 * report the end under one of two (notifyInitSuccess/onInitSuccess, notifyInitFailure/onInitFailure).
 */
public abstract class AdPlatformCreator {
    public Bundle extras;

    /** Starts at 1; 2 while initialising, 3 on init success and 4 on init failure. */
    public int state = 1;

    public final CopyOnWriteArrayList<IndexedItem> listeners = new CopyOnWriteArrayList<>();

    public abstract int getTypeId();

    public abstract String getProviderName();

    public abstract int getVersionCode();

    /** Creators with a single type id fall back to their own. */
    public int getFallbackTypeId() {
        return getTypeId();
    }

    public final int platformId() {
        return getTypeId();
    }

    public final int aliasPlatformId() {
        return getFallbackTypeId();
    }

    public void initialize(Context context) {
        initialize2(context);
    }

    public void initialize2(Context context) {
        initSdk(context);
    }

    /** A creator that overrides no init reports success at once. */
    public void initSdk(Context context) {
        notifyInitSuccess();
    }

    /** The controller of one chain step, or null where the platform makes none. */
    public abstract AdLoader2 createAd(AdManager manager, AdLoadRequest request);

    public final void notifyInitSuccess() {
        onInitSuccess();
    }

    public final void notifyInitFailure(InitError error) {
        onInitFailure(error);
    }

    public final void onInitSuccess() {
        state = 3;
        // Each pending listener is removed and notified once; the batch completes when every
        // platform sharing its context has answered.
        for (IndexedItem item : new ArrayList<>(listeners)) {
            listeners.remove(item);
            InitListener initItem = item.item;
            int typeId = item.index;
            long duration = System.currentTimeMillis() - initItem.startTime;
            SdkInitializer.INSTANCE.logInitStep(SdkInitializer.INSTANCE, initItem.delay,
                    String.format("%d %s onInitSuccess cost %d ms.", typeId, initItem.platformName, duration));
            InitContext initContext = initItem.initContext;
            initContext.succeeded.add(typeId);
            if (++initContext.completed == initContext.platformCount) {
                initContext.complete(initContext.succeeded, initContext.failed, initContext.pending);
            }
        }
    }

    public final void onInitFailure(InitError error) {
        state = 4;
        for (IndexedItem item : new ArrayList<>(listeners)) {
            listeners.remove(item);
            InitListener initItem = item.item;
            int typeId = item.index;
            long duration = System.currentTimeMillis() - initItem.startTime;
            SdkInitializer.INSTANCE.logInitStep(SdkInitializer.INSTANCE, initItem.delay,
                    String.format("%d %s onInitFailure cost %d ms ==> %s.", typeId, initItem.platformName, duration, error));
            InitContext initContext = initItem.initContext;
            // Ids and errors are appended together, so their positions match.
            initContext.failed.add(typeId);
            initContext.pending.add(error);
            if (++initContext.completed == initContext.platformCount) {
                initContext.complete(initContext.succeeded, initContext.failed, initContext.pending);
            }
        }
    }
}
