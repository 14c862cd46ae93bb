package app.core;

import android.content.Context;
import android.os.Bundle;

/**
 * The base of the ad SDK's platform creators: which platform a creator serves (its type id, and
 * the id it also answers to), its name and version, extras from the app, and its init.
 */
public abstract class AdPlatformCreator {
    public Bundle extras;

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
}
