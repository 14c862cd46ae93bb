/*
 * Holds the outer response envelope that Gson builds from JSON: a status text, an errno code and
 * the ConfigureData found under the "data" key. Getters and setters pass values through unchanged.
 * Nothing here checks status or errno, so callers decide what they mean.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdRequestData {
    @SerializedName("status") private String status;
    @SerializedName("errno") private int errno;
    @SerializedName("data") private ConfigureData configure;

    public ConfigureData getConfigure() {
        return configure;
    }

    public int getErrno() {
        return errno;
    }

    public String getStatus() {
        return status;
    }

    public void setConfigure(ConfigureData configure) {
        this.configure = configure;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AdRequestData{" +
                "status='" + status + '\'' +
                ", errno=" + errno +
                ", configure=" + configure +
                '}';
    }
}
