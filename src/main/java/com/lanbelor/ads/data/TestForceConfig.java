/*
 * Holds two override settings read as text from JSON. Each getter call turns them into a boolean
 * flag or a non-negative delay.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class TestForceConfig implements Serializable {
    @SerializedName("force_load_success_delay") private String forceLoadSuccessDelay;
    @SerializedName("force_load_success_to_failure") private String forceLoadSuccess2Failure;

    /**
     * Only the exact text "1" gives true. null, "0" and "true" all give false.
     */
    public boolean getForceLoadSuccess2Failure() {
        return "1".equals(forceLoadSuccess2Failure);
    }

    /**
     * "500" gives 500. null, unparsable text and negative values such as "-20" all give 0, so the
     * result is never negative.
     */
    public long getForceLoadSuccessDelay() {
        long delay = 0;
        try {
            delay = Long.parseLong(forceLoadSuccessDelay);
        } catch (Exception exception) {
        }
        return delay >= 0 ? delay : 0;
    }

    public void setForceLoadSuccess2Failure(String forceLoadSuccess2Failure) {
        this.forceLoadSuccess2Failure = forceLoadSuccess2Failure;
    }

    public void setForceLoadSuccessDelay(String forceLoadSuccessDelay) {
        this.forceLoadSuccessDelay = forceLoadSuccessDelay;
    }
}
