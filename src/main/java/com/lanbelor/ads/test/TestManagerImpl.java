/*
 * Test-mode implementation that wraps ad-load listeners in a MixedHelper proxy and, when a test
 * config has been saved, swaps a unit's ControllerData for the matching entry parsed from the
 * saved JSON. The saved path and content, both read through ViewFinder, decide whether test mode
 * is enabled, and the content is parsed again on each override call.
 */
package com.lanbelor.ads.test;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.protocol.impl.ImplUtil;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.data.AdRequestData;
import com.lanbelor.ads.data.ControllerData;

import app.core.AdLogger;
import app.core.AdRequestCallback;
import com.google.gson.Gson;
import app.core.MixedHelper;
import app.core.ViewFinder;

@Keep
public class TestManagerImpl extends TestManager {

    /**
     * Taken from GlobalConfig when the instance is built; it is used to read the saved config and
     * to show toasts.
     */
    private final Context mContext = GlobalConfig.getInstance().getGlobalContext();

    private TestManagerImpl() {
    }

    /**
     * Also outside test-ad mode, where the test config screen still reads the saved config (it
     * overrides nothing there: innerTryOverrideControllerData checks the mode).
     */
    public static TestManagerImpl getInnerInstance() {
        return (TestManagerImpl) ImplUtil.getInstance(TestManager.class);
    }


    @Override
    @NonNull
    public AdRequestCallback innerCreateInLoadListenerProxy(@NonNull AdRequestCallback adLoadListener) {
        // The original listener becomes the proxy's target field, and the proxy is returned in its
        // place.
        MixedHelper codeProxyListener = new MixedHelper(20);
        codeProxyListener.target = adLoadListener;
        return codeProxyListener;
    }

    @Override
    @Nullable
    public ControllerData innerTryOverrideControllerData(@Nullable String unitId, @Nullable ControllerData data) {
        // Both the SDK's test-ad flag and a saved path plus content are required; otherwise data
        // is returned untouched.
        if (!AmberAdSdk.getInstance().isTestAd()
                || !isEnableTestMode()) {
            return data;
        }
        try {
            String configJson = ViewFinder.getConfigString(mContext, "test_config_content");
            AdRequestData config = new Gson().fromJson(configJson, AdRequestData.class);
            // A null parsed config, configure or controller list throws here and lands in the
            // catch, leaving data as given.
            for (ControllerData controller : config.getConfigure().getController()) {
                // The first non-null controller whose unit id equals unitId wins; TextUtils.equals
                // also treats two nulls as equal.
                if (controller != null && TextUtils.equals(unitId, controller.getUnitId())) {
                    data = controller;
                    AdLogger.logWarning("TestConfig=>注意!!! 版位 " + unitId + "，使用了测试配置");
                    Toast.makeText(mContext, "注意!!! 版位 " + unitId + "，使用了测试配置", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Log.e("TestConfig ---->>>>" + "try_override", msg);
        }
        return data;
    }

    public Boolean isEnableTestMode() {
        String save_path = ViewFinder.getConfigString(mContext, "test_config_json_path");
        String save_content = ViewFinder.getConfigString(mContext, "test_config_content");

        return !TextUtils.isEmpty(save_path) && !TextUtils.isEmpty(save_content);
    }
}
