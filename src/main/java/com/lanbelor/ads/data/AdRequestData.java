package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import app.core.SerializedKey;

/**
 * Top-level response, where status and errno sit beside the "data" object that holds the
 * configuration.
 */
@Keep
public class AdRequestData {
    @SerializedKey("status") private String status;
    @SerializedKey("errno") private int errno;
    @SerializedKey("data") private ConfigureData configure;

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
