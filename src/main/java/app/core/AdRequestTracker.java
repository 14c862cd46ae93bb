/*
 * Collects analytics parameters for one ad request and reports them. trackRequest stamps
 * startTime, fills baseParams from the unit config and the current page and network state, then
 * logs a request event. buildParams later copies baseParams and refreshes the page, network and ad
 * fields, so it expects trackRequest to have run first. adInfo must be set before either call,
 * since both read its scene name.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renrafen.lib.config.GlobalConfig;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AdRequestTracker {
    public String adId;
    public AdManager2 adInfo;
    /**
     * Taken once from the global config when the tracker is constructed, so the global context
     * must exist before a tracker is made.
     */
    public final Context context = GlobalConfig.getInstance().getGlobalContext();
    public final Bundle baseParams = new Bundle();
    /**
     * Set from SystemClock.elapsedRealtime, which counts from boot and is unaffected by wall-clock
     * changes.
     */
    public long startTime = 0;
    public long loadedTime = 0;
    public long fillTime = 0;
    public String unitId = null;

    public static void trackRequest(AdRequestTracker adRequestTracker, AdUnitConfig config) {
        adRequestTracker.startTime = SystemClock.elapsedRealtime();
        String version = AppInfo.getVersionName();
        Bundle bundle = adRequestTracker.baseParams;
        BundleUtils.putParam(bundle, "version", version);
        BundleUtils.putParam(bundle, "app_id", config.appId);
        BundleUtils.putParam(bundle, "id", adRequestTracker.adId);
        BundleUtils.putParam(bundle, "conf_id", config.confId);
        BundleUtils.putParam(bundle, "ad_type", String.valueOf(config.adType));
        BundleUtils.putParam(bundle, "unit_id", config.unitId);
        BundleUtils.putParam(bundle, "load_method", config.loadMethod);
        BundleUtils.putParam(bundle, "scene", adRequestTracker.adInfo.sceneInfo.getName());
        BundleUtils.putParam(bundle, "page", AppInfo.getCurrentPage());
        Context context = adRequestTracker.context;
        BundleUtils.putParam(bundle, "net", DrawableLoader.getNetworkType(context));
        BundleUtils.putParam(bundle, "net_available_1", String.valueOf(DrawableLoader.isNetworkAvailable(context, 1)));
        BundleUtils.putParam(bundle, "net_available_2", String.valueOf(DrawableLoader.isNetworkAvailable(context, 2)));
        // Logs a copy, so the logged bundle is a separate object from baseParams, which
        // buildParams goes on copying.
        AnalyticsTracker.logEvent(new Bundle(bundle), "lib_ad_request");
    }

    // For ad types 3, 4 and 8 the page is taken from the tracked activity list.
    public static String getPageName(Ad ad) {
        // The cast requires ad to be an AdItem. With fewer than two tracked activities the page is
        // null, and other types use the current page.
        if (Arrays.asList(3, 4, 8).contains(((AdItem) ad).typeCode)) {
            List list = CollectionsKt.N(ActivityTracker.activities);
            if (list.size() > 1) {
                return ((Activity) MathUtils.getFromEnd(list, 2)).getClass().getSimpleName();
            }
            return null;
        }
        return AppInfo.getCurrentPage();
    }

    public final Bundle buildParams(Ad ad) {
        // Starting from a copy keeps baseParams unchanged across calls. Page and network values
        // are read again because they can differ from request time.
        Bundle bundle = new Bundle(this.baseParams);
        String page = ad != null ? getPageName(ad) : AppInfo.getCurrentPage();
        BundleUtils.putParam(bundle, "page", page);
        Context context = this.context;
        BundleUtils.putParam(bundle, "net", DrawableLoader.getNetworkType(context));
        BundleUtils.putParam(bundle, "net_available_1", String.valueOf(DrawableLoader.isNetworkAvailable(context, 1)));
        BundleUtils.putParam(bundle, "net_available_2", String.valueOf(DrawableLoader.isNetworkAvailable(context, 2)));
        if (ad != null) {
            BundleUtils.putParam(bundle, "platform", String.valueOf(ad.getPlatform()));
            BundleUtils.putParam(bundle, "placement_id", ad.getPlacementId());
            BundleUtils.putParam(bundle, "scene", this.adInfo.sceneInfo.getName());
            if (ad instanceof AbstractAd) {
                AdManager2 manager = ((AbstractAd) ad).getAdManager();
                if (manager != null) {
                    String id = manager.adId;
                    // When the manager id is non-empty and differs from this tracker's id, the
                    // identifying fields are replaced with the ad's own slot config and unit. For
                    // example, adId "a" with manager id "b" writes id "b", while manager id "a" or
                    // an empty one keeps the request's values.
                    if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, adId)) {
                        BundleUtils.putParam(bundle, "id", id);
                        AdItem item = (AdItem) ad;
                        AdSlotConfig slotConfig = item.slotConfig;
                        BundleUtils.putParam(bundle, "conf_id", slotConfig.confId);
                        BundleUtils.putParam(bundle, "ad_type", String.valueOf(slotConfig.adType));
                        BundleUtils.putParam(bundle, "unit_id", item.unitId);
                        BundleUtils.putParam(bundle, "load_method", slotConfig.loadMethod);
                        BundleUtils.putParam(bundle, "unit_id_4_cache", this.adInfo.cacheUnitId);
                    }
                }
            }
        }
        return bundle;
    }
}
