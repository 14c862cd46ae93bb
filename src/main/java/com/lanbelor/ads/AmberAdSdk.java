package com.lanbelor.ads;

import java.lang.reflect.Constructor;

import app.core.AdSdkConfig;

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

    public abstract AmberAdSdk initSDK(AdSdkConfig config);

    public abstract void setAdChoicesPlacement(int adChoicesPlacement);
}
