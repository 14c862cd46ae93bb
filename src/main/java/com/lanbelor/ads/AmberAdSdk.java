package com.lanbelor.ads;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.logging.Level;

import app.core.AdManagerFactory;
import app.core.AdMarker2;
import app.core.AdPlatformCreator;
import app.core.AdSdkConfig;
import app.core.GlobalAdsConfig;
import app.core.Marker5;

/**
 * The ad SDK's entry point. Its implementation, {@link AmberAdSdkImpl} (kept for this lookup, with
 * a private constructor), is made once by reflection.
 */
public abstract class AmberAdSdk {
    private static AmberAdSdk instance;

    public static synchronized AmberAdSdk getInstance() {
        if (instance == null) {
            try {
                Constructor<?> constructor = Class.forName("com.lanbelor.ads.AmberAdSdkImpl").getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = (AmberAdSdk) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("AmberAdSdkImpl cannot be made", e);
            }
        }
        return instance;
    }

    /**
     * Whether ads of this type and placement may be kept in the cache pool for a later show: the
     * full-screen types (3 interstitial, 4 rewarded) are shown from the pool, views are not.
     */
    public static boolean isEnableCacheStrategy(int adType, String placementId) {
        return adType == 3 || adType == 4;
    }

    public abstract AmberAdSdk initSDK(AdSdkConfig config);

    public abstract void setAdChoicesPlacement(int adChoicesPlacement);

    public abstract int getAdChoicesPlacement();

    public abstract GlobalAdsConfig getGlobalConfig();

    public abstract Map<Integer, AdPlatformCreator> getAdPlatformCreators();

    public abstract Marker5 getAdComplianceService();

    public abstract AdManagerFactory getAdManagerFactory();

    public abstract void setAdBlockPlugin(AdMarker2 plugin);

    public abstract boolean isTestAd();

    public abstract Context getContext();

    public abstract AdSdkConfig getInitialConfig();

    public abstract void setBiddingEcpmFactors(double[] biddingEcpmFactors);

    public abstract void logLevel(Level level);

    public abstract long getFirstOpenTime();

    public abstract void showConsentFormIfRequiredWhenReady();

    public abstract boolean isUmpPrivacyOptionsRequired();

    public abstract void showUmpPrivacyOptionsForm();

    public abstract String getAppID();
}
