/*
 * Gson maps the server's limit response onto these classes, and LimitManager reads the result. The
 * response's data object holds an optional impression rule and an optional click rule, and each is
 * converted into the shared LimitStrategy form. LimitStrategy keeps every number as a string and
 * parses it only when asked, so needCheck validates those numbers before the getters are used.
 * isSuccess and needOverwrite read the top-level status and policy_overwrite strings.
 */
package com.lanbelor.ads.config.limit;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Server response that carries the click and impression limits. Field names follow the SerializedName
 * values, and Keep preserves them for conversion by name.
 */
@Keep
public class AdLimitRequestData {

    private String status;

    private String errno;

    @SerializedName("policy_overwrite")
    private String policyOverwrite;

    @SerializedName("data")
    private StrategyBeans strategyBeans;

    // Get click strategy
    @Nullable
    public LimitStrategy getClickLimitStrategy() {
        // Returns null when the data object or its impression or click part is absent; each call
        // builds a new LimitStrategy.
        if (strategyBeans == null) {
            return null;
        }
        if (strategyBeans.clickLimitStrategy == null) {
            return null;
        }
        return strategyBeans.clickLimitStrategy.toLimitStrategy();
    }

    // Get impression strategy
    @Nullable
    public LimitStrategy getImpressionLimitStrategy() {
        if (strategyBeans == null) {
            return null;
        }
        if (strategyBeans.impressionLimitStrategy == null) {
            return null;
        }
        return strategyBeans.impressionLimitStrategy.toLimitStrategy();
    }

    // Check status
    public boolean isSuccess() {
        // Compares without regard to case, so "ok" and "Ok" count as success, while a null or
        // empty status does not.
        return !TextUtils.isEmpty(status) && "OK".equals(status.toUpperCase());
    }

    public boolean needOverwrite() {
        // Only the exact string "1" asks for an overwrite; "true" or " 1" do not.
        return "1".equals(policyOverwrite);
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setPolicyOverwrite(String policyOverwrite) {
        this.policyOverwrite = policyOverwrite;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStrategyBeans(StrategyBeans strategyBeans) {
        this.strategyBeans = strategyBeans;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdLimitRequestData{" +
                "status='" + status + '\'' +
                ", errno='" + errno + '\'' +
                ", policyOverwrite='" + policyOverwrite + '\'' +
                ", strategyBeans=" + strategyBeans +
                '}';
    }

    /**
     * Holds the two rule objects nested under the response's data key; either may be missing.
     */
    @Keep
    public static class StrategyBeans {

        @SerializedName("impression_limit")
        private ImpressionLimitStrategy impressionLimitStrategy;

        @SerializedName("click_limit")
        private ClickLimitStrategy clickLimitStrategy;

        /**
         * Gson can still build this class through its private no-argument constructor, which it
         * reaches by reflection.
         */
        private StrategyBeans() {
            super();
        }

        public void setClickLimitStrategy(ClickLimitStrategy clickLimitStrategy) {
            this.clickLimitStrategy = clickLimitStrategy;
        }

        public void setImpressionLimitStrategy(ImpressionLimitStrategy impressionLimitStrategy) {
            this.impressionLimitStrategy = impressionLimitStrategy;
        }

        @NonNull
        @Override
        public String toString() {
            return "StrategyBeans{" +
                    "impressionLimitStrategy=" + impressionLimitStrategy +
                    ", clickLimitStrategy=" + clickLimitStrategy +
                    '}';
        }
    }

    /**
     * Click rule as the server sends it; click_limit_time becomes the window checked against
     * recent clicks, and limit_time the length of the resulting block.
     */
    @Keep
    public static class ClickLimitStrategy {

        @SerializedName("limit_status")
        private String limitStatus;

        @SerializedName("limit_count")
        private String limitCount;

        @SerializedName("click_limit_time")
        private String clickLimitTime;

        @SerializedName("limit_time")
        private String limitDuration;

        @SerializedName("limit_platform")
        private ArrayList<String> limitPlatforms;

        private ClickLimitStrategy() {
            super();
        }

        public void setClickLimitTime(String clickLimitTime) {
            this.clickLimitTime = clickLimitTime;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitDuration(String limitDuration) {
            this.limitDuration = limitDuration;
        }

        public void setLimitPlatforms(ArrayList<String> limitPlatforms) {
            this.limitPlatforms = limitPlatforms;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        /**
         * Puts clickLimitTime in the operatorLimitTime slot, so click and impression rules share
         * one shape.
         */
        public LimitStrategy toLimitStrategy() {
            return new LimitStrategy(limitStatus, clickLimitTime,
                    limitCount, limitDuration, limitPlatforms);
        }

        @NonNull
        @Override
        public String toString() {
            return "ClickLimitStrategy{" +
                    "limitStatus='" + limitStatus + '\'' +
                    ", clickLimitTime='" + clickLimitTime + '\'' +
                    ", limitCount='" + limitCount + '\'' +
                    ", limitDuration='" + limitDuration + '\'' +
                    ", limitPlatforms=" + limitPlatforms +
                    '}';
        }
    }

    /**
     * Impression rule with the same layout as the click rule, except that its window comes from
     * impression_limit_time.
     */
    @Keep
    public static class ImpressionLimitStrategy {

        @SerializedName("limit_status")
        private String limitStatus;

        @SerializedName("limit_count")
        private String limitCount;

        @SerializedName("impression_limit_time")
        private String impressionLimitTime;

        @SerializedName("limit_time")
        private String limitDuration;

        @SerializedName("limit_platform")
        private ArrayList<String> limitPlatforms;

        private ImpressionLimitStrategy() {
            super();
        }

        public void setImpressionLimitTime(String impressionLimitTime) {
            this.impressionLimitTime = impressionLimitTime;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitDuration(String limitDuration) {
            this.limitDuration = limitDuration;
        }

        public void setLimitPlatforms(ArrayList<String> limitPlatforms) {
            this.limitPlatforms = limitPlatforms;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        /**
         * Puts impressionLimitTime in the operatorLimitTime slot.
         */
        public LimitStrategy toLimitStrategy() {
            return new LimitStrategy(limitStatus, impressionLimitTime,
                    limitCount, limitDuration, limitPlatforms);
        }

        @NonNull
        @Override
        public String toString() {
            return "ImpressionLimitStrategy{" +
                    "limitStatus='" + limitStatus + '\'' +
                    ", impressionLimitTime='" + impressionLimitTime + '\'' +
                    ", limitCount='" + limitCount + '\'' +
                    ", limitDuration='" + limitDuration + '\'' +
                    ", limitPlatforms=" + limitPlatforms +
                    '}';
        }
    }

    /**
     * Shared form of one limit rule: a status flag, a time window in which operations are counted,
     * an operation count, a block duration, and an optional list of platforms.
     */
    @Keep
    public static class LimitStrategy {

        private String limitStatus;

        private String operatorLimitTime;

        private String limitCount;

        private String limitDuration;

        private ArrayList<String> limitPlatforms;

        public LimitStrategy(String limitStatus, String operatorLimitTime, String limitCount,
                      String limitDuration, ArrayList<String> limitPlatforms) {
            super();
            this.limitStatus = limitStatus;
            this.operatorLimitTime = operatorLimitTime;
            this.limitCount = limitCount;
            this.limitDuration = limitDuration;
            this.limitPlatforms = limitPlatforms;
        }

        public int getLimitCount() {
            // Caps the count at 50, so "80" gives 50 and "3" gives 3; a null or non-numeric value
            // throws NumberFormatException.
            return Math.min(Integer.parseInt(limitCount), 50);
        }

        public long getLimitDuration() {
            // Throws NumberFormatException on null or non-numeric text; needCheck tests this
            // first.
            return Long.parseLong(limitDuration);
        }

        @Nullable
        public ArrayList<String> getLimitPlatforms() {
            // Null or empty means the rule applies to all platforms, as checkLimit in LimitManager
            // treats it.
            return limitPlatforms;
        }

        public long getOperatorLimitTime() {
            return Long.parseLong(operatorLimitTime);
        }

        /**
         * True only when the status is "1" and the window, count and duration all parse, so a rule
         * that passes here can use getOperatorLimitTime, getLimitCount and getLimitDuration
         * without throwing; the platform list is not examined.
         */
        public boolean needCheck() {
            if ("1".equals(limitStatus)) {
                try {
                    Long.parseLong(operatorLimitTime);
                    Integer.parseInt(limitCount);
                    Long.parseLong(limitDuration);
                    return true;
                } catch (Exception e) {
                    // A bad number disables the rule instead of passing the exception on to the
                    // caller.
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitDuration(String limitDuration) {
            this.limitDuration = limitDuration;
        }

        public void setLimitPlatforms(ArrayList<String> limitPlatforms) {
            this.limitPlatforms = limitPlatforms;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        public void setOperatorLimitTime(String operatorLimitTime) {
            this.operatorLimitTime = operatorLimitTime;
        }

        @NonNull
        @Override
        public String toString() {
            return "LimitStrategy{" +
                    "limitStatus='" + limitStatus + '\'' +
                    ", operatorLimitTime='" + operatorLimitTime + '\'' +
                    ", limitCount='" + limitCount + '\'' +
                    ", limitDuration='" + limitDuration + '\'' +
                    ", limitPlatforms=" + limitPlatforms +
                    '}';
        }
    }
}
