/*
 * Holds ecpm exactly as the text found under the "ecpm" JSON key. AdData.getEcpm parses it to a
 * double and gives -1 when it cannot.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class ExtraData implements Serializable {
    @SerializedName("ecpm") private String ecpm;

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "ExtraData{" +
                "ecpm='" + ecpm + '\'' +
                '}';
    }
}
