/*
 * Describes one ad source as Gson builds it from JSON: a numeric platform, placement and app ids,
 * a style kept as text, and nested ExtraData, TestForceConfig and FlowAdData objects. Number
 * fields that arrive as text are parsed on each read, and -1 comes back when parsing fails, so
 * callers must treat -1 as unknown. Being Serializable lets ControllerData deep-copy its ad list
 * through Java serialization.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdData implements Serializable {
    @SerializedName("platform_id") private int platform;
    @SerializedName("placement_id") private String placementId;
    @SerializedName("placement_app_id") private String appId;
    @SerializedName("ad_style") private String adStyle;
    @SerializedName("extra_data") private ExtraData mExtraData;
    @SerializedName("test_force_config") private TestForceConfig mTestForceConfig;
    @SerializedName("data") private FlowAdData flowAdData;

    /**
     * Sets only the platform and the two ids; style, extra data, test config and flow data stay
     * null until Gson or a setter fills them.
     */
    public AdData(int platform, String placementId, String appId) {
        this.platform = platform;
        this.placementId = placementId;
        this.appId = appId;
    }

    /**
     * Parses adStyle on every call. "3" gives 3, while null or "abc" throws, is logged and gives
     * -1.
     */
    public int getAdStyle() {
        int result;
        try {
            result = Integer.valueOf(adStyle);
        } catch (Exception exception) {
            exception.printStackTrace();
            result = -1;
        }
        return result;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * ecpm arrives as text inside ExtraData. "2.5" gives 2.5, while a missing ExtraData, a null
     * value or unparsable text all give -1.
     */
    public double getEcpm() {
        double result = -1d;
        if (mExtraData != null) {
            try {
                result = Double.valueOf(mExtraData.getEcpm());
            } catch (Exception exception) {
            }
        }
        return result;
    }

    public ExtraData getExtraData() {
        return mExtraData;
    }

    public FlowAdData getFlowData() {
        return flowAdData;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPlatform() {
        return platform;
    }

    public TestForceConfig getTestForceConfig() {
        return mTestForceConfig;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtraData(ExtraData mExtraData) {
        this.mExtraData = mExtraData;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTestForceConfig(TestForceConfig mTestForceConfig) {
        this.mTestForceConfig = mTestForceConfig;
    }

    @Override
    public String toString() {
        return "AdData{" +
                "platform=" + platform +
                ", placementId='" + placementId + '\'' +
                ", appId='" + appId + '\'' +
                ", adStyle='" + adStyle + '\'' +
                ", mExtraData=" + mExtraData +
                '}';
    }
}
