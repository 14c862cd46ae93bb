package com.lanbelor.ads.network;

import androidx.annotation.Keep;

import com.lanbelor.ads.data.AdRequestData;

import java.util.Map;

import app.core.ApiCall;
import app.core.GetRequest;
import app.core.QueryMap;

/**
 * Kept through code shrinking; query parameters are passed as one map.
 */
@Keep
public interface AmberAdApi {

    /**
     * 广告排序
     */
    @GetRequest("Api/getConfigList/?")
    ApiCall<AdRequestData> getAdSort(@QueryMap Map<String, String> params);
}
