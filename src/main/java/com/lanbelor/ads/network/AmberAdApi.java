/*
 * Retrofit interface whose one GET call sends a map of query parameters to the config-list
 * endpoint and parses the reply as AdRequestData.
 */
package com.lanbelor.ads.network;

import androidx.annotation.Keep;

import com.lanbelor.ads.data.AdRequestData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

@Keep
public interface AmberAdApi {

    /**
     * 广告排序
     */
    @GET("Api/getConfigList/?")
    Call<AdRequestData> getAdSort(@QueryMap Map<String, String> params);
}
