/*
 * Carries the configuration payload nested in AdRequestData: the app id, a list of ControllerData
 * entries, a per-app AppConfig, a global AppConfig and the country reported for the caller's IP.
 * Gson fills the fields by JSON key name, and the getters and setters expose them unchanged.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.core.AppConfig;
import com.google.gson.annotations.SerializedName;

@Keep
public class ConfigureData {
    @SerializedName("app_id") private int appid;
    @SerializedName("controller") private List<ControllerData> controller;
    @SerializedName("config") private AppConfig config;
    @SerializedName("ip_country") private String ipCountry;
    @SerializedName("config_global") @Nullable private AppConfig configGlobal;

    public int getAppid() {
        return appid;
    }

    @Nullable
    public AppConfig getConfig() {
        return config;
    }

    @Nullable
    public AppConfig getConfigGlobal() {
        return configGlobal;
    }

    /**
     * Returns the parsed list itself rather than a copy, so any change made through it is seen by
     * every holder of this object.
     */
    public List<ControllerData> getController() {
        return controller;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public void setConfigGlobal(AppConfig configGlobal) {
        this.configGlobal = configGlobal;
    }

    public void setController(List<ControllerData> controller) {
        this.controller = controller;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfigureData{" +
                "appid=" + appid +
                ", controller=" + controller +
                ", config=" + config +
                ", ipCountry='" + ipCountry + '\'' +
                ", configGlobal=" + configGlobal +
                '}';
    }
}
