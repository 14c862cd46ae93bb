/*
 * Static entry points that, in test-ad mode, pass ad-load listeners and per-unit controller
 * configs through a TestManager implementation found via ImplUtil, and otherwise hand back their
 * input unchanged.
 */
package com.lanbelor.ads.test;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.protocol.impl.ImplUtil;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.data.ControllerData;

import app.core.AdRequestCallback;

@Keep
public abstract class TestManager {

    @NonNull
    public static AdRequestCallback createInLoadListenerProxy(@NonNull AdRequestCallback adLoadListener) {
        if (TestManager.getInstance() != null) {
            return TestManager.getInstance().innerCreateInLoadListenerProxy(adLoadListener);
        }
        return adLoadListener;
    }

    /**
     * Returns null outside test-ad mode and also when the mode check or the ImplUtil lookup
     * throws, so the static helpers fall back to their argument.
     */
    public static TestManager getInstance() {
        try {
            if (AmberAdSdk.getInstance().isTestAd()) {
                return ImplUtil.getInstance(TestManager.class);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * A null unitId or null data is passed straight to the implementation; with no test manager,
     * data comes back as given.
     */
    @Nullable
    public static ControllerData tryOverrideControllerData(@Nullable String unitId, @Nullable ControllerData data) {
        if (TestManager.getInstance() != null) {
            return TestManager.getInstance().innerTryOverrideControllerData(unitId, data);
        }
        return data;
    }

    @Nullable
    public abstract ControllerData innerTryOverrideControllerData(@Nullable String unitId, @Nullable ControllerData data);

    @NonNull
    public abstract AdRequestCallback innerCreateInLoadListenerProxy(@NonNull AdRequestCallback adLoadListener);
}
