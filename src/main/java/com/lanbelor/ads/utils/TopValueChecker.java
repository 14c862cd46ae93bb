/*
 * Builds, from the remote config key ad_platform_top_value, a map from platform id and style to an
 * eCPM ceiling, and tells whether a loader's eCPM lies above the ceiling for its platform and
 * style. The constructor fills the map once; the check methods only read it and answer false
 * whenever there is no usable ceiling or anything fails.
 */
package com.lanbelor.ads.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.core.AbstractAdAdapter;
import app.core.AdItem;
import app.core.AdLoader2;
import app.core.AdLogger;
import x.RemoteConfig;
import com.google.gson.Gson;

/**
 * 广告填充判定ecpmTopValue工具
 */
public final class TopValueChecker {

    /**
     * key : platformId-style
     */
    public final HashMap topValues = new HashMap();

    public TopValueChecker() {
        RemoteConfig.prepare();
        String value = RemoteConfig.instance().getString("ad_platform_top_value");
        AdLogger.logConfig("TopValue -> Init   <- the topValueConfig from remoteConfigKey = ad_platform_top_value ; value = "
                .concat(value), null);
        try {
            // The JSON is a list of TopValue entries; a null or empty list leaves the map empty,
            // and every later check then returns false.
            List<TopValueConfig.TopValue> topValueConfig = new Gson().fromJson(value, new TopValueConfig.ListTypeHolder().type);
            if (topValueConfig == null || topValueConfig.isEmpty()) {
                AdLogger.logConfig("TopValue -> Init" + "   <- " + "Init topValueConfig failed,they are empty", null);
                return;
            }
            for (TopValueConfig.TopValue topValue : topValueConfig) {
                // Entries sharing a platform and style overwrite one another, so the last one in
                // the list wins.
                topValues.put(topValue.platform + "-" + topValue.style, topValue.top_value);
            }
        } catch (Exception e) {
            AdLogger.logConfig("TopValue -> Init" + "   <- " + "Init topValueConfig failed", e);
        }
    }

    /** The check of a chain's AdMob step (AdConfigManager drops a step over its top value). */
    public final boolean isOverValue(AdLoader2 loader) {
        return isOverTopValue(loader);
    }

    public final boolean isOverTopValue(AdLoader2 loader) {
        if (topValues.isEmpty()) {
            AdLogger.logConfig("TopValue -> End" + "    <- " + "topValueConfig is empty", null);
            return false;
        }
        try {
            // The loader must also be an AbstractAdAdapter and an AdItem; a failed cast or a
            // non-numeric top value ends in the catch and yields false.
            double ecpm = ((AbstractAdAdapter) loader).tracker();
            AdLogger.logConfig("TopValue -> Start" + "  <- " + "judge if the ad over top value. " +
                    "{Ad : " + "[platformId = " + ((AdItem) loader).platformId + ";style = " + ((AdItem) loader).style + ";ecpm = " + ecpm + "]}", null);
            String key = ((AdItem) loader).platformId + "-" + ((AdItem) loader).style;
            // A missing or empty ceiling means no limit for this platform and style.
            if (!topValues.containsKey(key) || TextUtils.isEmpty((CharSequence) topValues.get(key))) {
                AdLogger.logConfig("TopValue -> End" + "    <- " + "didn't match top_value ；if_over_value = false", null);
                return false;
            }
            double topValue = Double.parseDouble((String) topValues.get(key));
            AdLogger.logConfig("TopValue -> End" + "    <- " + "match top_value = " + topValue + " ; if_over_value = " + (topValue < ecpm && topValue > 0), null);
            // The ecpm must be strictly above a positive ceiling: with a top value of 2.5, an ecpm
            // of 3.0 gives true and 2.5 gives false, while a ceiling of 0 or below never caps.
            if (topValue < ecpm && topValue > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AdLogger.logConfig("TopValue -> End" + "    <- " + "parse config failed ；if_over_value = false", e);
        }
        return false;
    }
}
