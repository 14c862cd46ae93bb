/*
 * Describes one ad unit as Gson parses it: its ids, a timeout and a load-method flag kept as text,
 * and the list of AdData sources. Text numbers are parsed on read with fallback defaults. The load
 * method is parsed once and then cached in transformedLoadMethod. clone() first tries a deep copy
 * by serializing and reading back the whole object graph, and otherwise makes a copy that shares
 * adList.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class ControllerData implements Cloneable, Serializable {
    @SerializedName("conf_id") private String configId;
    @SerializedName("app_placement_id") private String unitId;
    @SerializedName("timeout") private String loadMaxTime;
    @SerializedName("concurrent") private String originLoadMethod;
    /**
     * Integer.MIN_VALUE marks the value as not yet parsed. getLoadMethod replaces it on the first
     * call, and setLoadMethod can overwrite it at any time.
     */
    private int transformedLoadMethod = Integer.MIN_VALUE;
    @SerializedName("ad") private List<AdData> adList;

    public List<AdData> getAdList() {
        return adList;
    }

    public String getConfigId() {
        return configId;
    }

    /**
     * Parses on every call. "3000" gives 3000, while null or unparsable text is logged and gives
     * 1.
     */
    public long getLoadMaxTime() {
        long result;
        try {
            result = Long.valueOf(loadMaxTime);
        } catch (Exception e) {
            e.printStackTrace();
            result = 1;
        }
        return result;
    }

    /**
     * Synchronized together with setLoadMethod so that a parse and an explicit set cannot
     * interleave. "2" caches 2, and null or bad text caches 1. For the text "-2147483648" the
     * sentinel value stays in place, so parsing repeats on each call.
     */
    public synchronized int getLoadMethod() {
        if (transformedLoadMethod == Integer.MIN_VALUE) {
            try {
                transformedLoadMethod = Integer.valueOf(originLoadMethod);
            } catch (Exception exception) {
                transformedLoadMethod = 1;
            }
        }
        return transformedLoadMethod;
    }

    /**
     * String.valueOf turns a null field into the text "null" instead of returning null.
     */
    public String getOriginLoadMethod() {
        return String.valueOf(originLoadMethod);
    }

    public String getUnitId() {
        return unitId;
    }

    public void setAdList(List<AdData> adList) {
        this.adList = adList;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setLoadMaxTime(String loadMaxTime) {
        this.loadMaxTime = loadMaxTime;
    }

    public synchronized void setLoadMethod(int method) {
        transformedLoadMethod = method;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Because this calls getLoadMethod, printing the object also parses and caches the load
     * method.
     */
    @Override
    public String toString() {
        return "ControllerData{" +
                "configId='" + configId + "'" +
                "unitId='" + unitId + '\'' +
                ", adList=" + adList +
                ", originLoadMethod=" + getOriginLoadMethod() +
                ", transformedLoadMethod=" + getLoadMethod() +
                ", loadMaxTime=" + loadMaxTime +
                '}';
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> T deepClone(@Nullable T target) {
        try {
            if (target == null) {
                return null;
            }
            Object clone = null;
            try (ByteArrayOutputStream output = new ByteArrayOutputStream();
                 ObjectOutputStream outputStream = new ObjectOutputStream(output)) {
                outputStream.writeObject(target);
                try (ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(output.toByteArray()))) {
                    clone = inputStream.readObject();
                }
                return (T) clone;
            }
        } catch (Exception exception) {
            return null;
        }
    }

    @NonNull
    @Override
    public ControllerData clone() {
        // The fallback to super.clone gives a shallow copy whose adList and AdData entries are
        // shared with this object.
        ControllerData result = deepClone(this);
        if (result == null) {
            try {
                return (ControllerData) super.clone();
            } catch (CloneNotSupportedException e) {
                result = new ControllerData();
                result.setConfigId(configId);
                result.setUnitId(unitId);
                result.originLoadMethod = originLoadMethod;
                result.setLoadMethod(getLoadMethod());
                result.setLoadMaxTime(loadMaxTime);
                result.setAdList(adList);
                return result;
            }
        }
        return result;
    }
}
