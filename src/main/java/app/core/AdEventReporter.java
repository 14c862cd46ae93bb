/*
 * Reacts to ad lifecycle callbacks, with behavior chosen by two ints: the variant set here and the
 * inherited action. With variant 0, callbacks on AdDataHolder ads do four things in order: rebuild
 * the shared params map of the ad's AdNetworkInfo, pick an event name from adFlag, report the
 * event and log it. Click and impression callbacks also append the current time to a stored JSON
 * list of at most 50 timestamps, under the lock of the limit object. Other variants destroy ads
 * instead: on recycle, on error, and for pending items of the same adapter when a native or banner
 * ad becomes visible with caching off.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanbelor.ads.AmberAdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class AdEventReporter extends InOutTransition {

    /**
     * Chooses the set of behaviors: 0 runs the analytics branches and 1 is the value onRecycled
     * checks. onVisibilityChanged and onError send every nonzero value to their destroy branches.
     */
    public final int variant;

    public AdEventReporter(int i, int i2) {
        super(i);
        this.variant = i2;
    }

    private final void noOp(Ad ad) {
    }

    /**
     * Acts only for variant 1 with action 2. A WrappedAd is unwrapped just to inspect it;
     * destroyAd always gets the ad as passed in. The ad is destroyed when the inner ad is null,
     * its adType is not 2, or its platform id is 50008 or 50020. The null test comes first, so a
     * null inner ad is never cast. A non-null inner ad that is not an AdItem throws
     * ClassCastException.
     */
    @Override
    public void onRecycled(Ad ad) {
        if (this.variant == 1) {
            if (this.action == 2) {
                Ad inner;
                if (ad instanceof WrappedAd) {
                    inner = ((WrappedAd) ad).getWrapped();
                } else {
                    inner = ad;
                }
                if (inner == null || ((AdItem) inner).adType != 2 || inner.getPlatformId() == 50008 || inner.getPlatformId() == 50020) {
                    AdEvents.destroyAd(ad);
                }
            }
        }
    }

    /**
     * Runs only for variant 0 and action 2 on AdDataHolder ads: it stamps the click, reports it,
     * then records the click time in the stored click list.
     */
    @Override
    public void onClick(Ad ad) {
        if (this.variant == 0) {
            if ((ad instanceof AdDataHolder) && this.action == 2) {
                AdNetworkInfo info = ((AdDataHolder) ad).getNetworkInfo();
                // Throws NullPointerException right here if getNetworkInfo returned null, before
                // any state is changed.
                info.getClass();
                info.clickTime = System.currentTimeMillis();
                // AdClickState.instance is shared, so each later click overwrites lastClicked.
                AdClickState state = AdClickState.instance;
                state.lastClicked = info;
                state.clicked = true;
                // The shared params map is cleared so nothing from an earlier event carries over.
                // Base params go in before fillAdInfo, so a key both put keeps whatever fillAdInfo
                // put last.
                info.params.clear();
                info.params.putAll(WeatherIconMapper.baseParams(info.context));
                info.fillAdInfo(info.params);
                // adFlag values 1 to 5 pick the event name. Any other value leaves eventName as
                // the previous event set it, for example a name left from an impression.
                int i = info.adFlag;
                if (i == 1) {
                    info.eventName = "n_click";
                } else if (i == 2) {
                    info.eventName = "i_ad_click";
                } else if (i == 3) {
                    info.eventName = "b_ad_click";
                } else if (i == 4) {
                    info.eventName = "r_ad_click";
                } else if (i == 5) {
                    info.eventName = "f_ad_click";
                }
                // Gaps in milliseconds, stored as strings. ad_re_time is fill time minus request
                // time: requested at 1000 and filled at 1800 gives "800". ad_to_filled_time is the
                // current time minus the fill time.
                info.params.put("ad_re_time", String.valueOf(info.filledTime - info.requestTime));
                info.params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - info.filledTime));
                // impressionTime stays 0 until onImpression runs, so a click with no impression
                // reports the raw current epoch milliseconds here.
                info.params.put("click_for_imp_time", String.valueOf(System.currentTimeMillis() - info.impressionTime));
                info.fillExtraInfo(info.params);
                info.report(info.eventName, info.params, true);
                AdLogger.logConfig("send_click_" + info.params.toString(), null);
                // The lock is held through the read, the trim, the save and the limit update, so
                // two callers holding this lock cannot interleave their read-modify-write of the
                // stored list.
                com.lanbelor.ads.config.limit.a limit = com.lanbelor.ads.config.limit.a.b(info.context);
                limit.a.lock();
                Context context = limit.c;
                String json = WeatherUtils.getAdPreferences(context).getString("preference_ad_click_timestamp_list", "[]");
                LinkedList list;
                // A non-empty parsed list is copied as Longs, and the block exits with it. A null
                // or empty result falls through to a new empty list. So does a parse or cast
                // failure, which also resets the stored value to "[]".
                parse:
                {
                    try {
                        LinkedList stored = new Gson().fromJson(json, LinkedList.class);
                        if (stored != null && stored.size() > 0) {
                            list = new LinkedList<>();
                            Iterator iterator = stored.iterator();
                            while (iterator.hasNext()) {
                                // Stored entries are read back as numbers. Any other entry
                                // throws, and the whole list is dropped.
                                list.add(((Number) iterator.next()).longValue());
                            }
                            break parse;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.getSharedPreferences("AmberAd_Preference", 0).edit()
                                .putString("preference_ad_click_timestamp_list", "[]").apply();
                    }
                    list = new LinkedList<>();
                }
                // Keep only the most recent 50 click timestamps
                list.offer(System.currentTimeMillis());
                // One append can overshoot the cap by only one, so polling the head drops the
                // oldest entry: 50 stored plus 1 makes 51, and poll leaves 50. A stored list
                // already above 50 loses only one entry per call.
                if (list.size() > 50) {
                    list.poll();
                }
                GsonBuilder builder = new GsonBuilder();
                // The writing converter uses version 2 instead of the builder default of 1.
                // Reading uses a default Gson.
                builder.setVersion(2);
                Gson converter = builder.create();
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                context.getSharedPreferences("AmberAd_Preference", 0).edit()
                        .putString("preference_ad_click_timestamp_list", converter.toJson(list)).apply();
                // The click path passes f and 4097; the impression path passes e and 4096.
                limit.a(limit.f, list, 4097);
                limit.a.unlock();
            }
        }
    }

    /**
     * Follows the same flow as onClick, with three differences: no AdClickState update, no
     * click_for_imp_time, and its own stored timestamp list.
     */
    @Override
    public void onImpression(Ad ad) {
        if (this.variant == 0) {
            if ((ad instanceof AdDataHolder) && this.action == 2) {
                AdNetworkInfo info = ((AdDataHolder) ad).getNetworkInfo();
                // Only the first impression sets impressionTime. Repeated impressions keep the
                // earliest time, and click_for_imp_time is measured from it.
                if (info.impressionTime == 0L) {
                    info.impressionTime = System.currentTimeMillis();
                }
                info.params.clear();
                info.params.putAll(WeatherIconMapper.baseParams(info.context));
                info.fillAdInfo(info.params);
                int i = info.adFlag;
                if (i == 1) {
                    info.eventName = "n_impression";
                } else if (i == 2) {
                    info.eventName = "i_ad_impression";
                } else if (i == 3) {
                    info.eventName = "b_ad_impression";
                } else if (i == 4) {
                    info.eventName = "r_ad_impression";
                } else if (i == 5) {
                    info.eventName = "f_ad_impression";
                }
                info.params.put("ad_re_time", String.valueOf(info.filledTime - info.requestTime));
                info.params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - info.filledTime));
                info.fillExtraInfo(info.params);
                info.report(info.eventName, info.params, true);
                AdLogger.logConfig("send_impression_" + info.params.toString(), null);
                com.lanbelor.ads.config.limit.a limit = com.lanbelor.ads.config.limit.a.b(info.context);
                limit.a.lock();
                Context context = limit.c;
                // Impressions use a separate preference key, so the click list and the impression
                // list are each capped at 50 on their own.
                String json = WeatherUtils.getAdPreferences(context).getString("preference_ad_impression_timestamp_list", "[]");
                LinkedList list;
                parse:
                {
                    try {
                        LinkedList stored = new Gson().fromJson(json, LinkedList.class);
                        if (stored != null && stored.size() > 0) {
                            list = new LinkedList<>();
                            Iterator iterator = stored.iterator();
                            while (iterator.hasNext()) {
                                // By default Gson reads untyped JSON numbers as Double, so each
                                // entry is narrowed back to long here.
                                list.add(((Number) iterator.next()).longValue());
                            }
                            break parse;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.getSharedPreferences("AmberAd_Preference", 0).edit()
                                .putString("preference_ad_impression_timestamp_list", "[]").apply();
                    }
                    list = new LinkedList<>();
                }
                // Keep only the most recent 50 impression timestamps
                list.offer(System.currentTimeMillis());
                if (list.size() > 50) {
                    list.poll();
                }
                GsonBuilder builder = new GsonBuilder();
                builder.setVersion(2);
                Gson converter = builder.create();
                context.getSharedPreferences("AmberAd_Preference", 0).edit()
                        .putString("preference_ad_impression_timestamp_list", converter.toJson(list)).apply();
                limit.a(limit.e, list, 4096);
                limit.a.unlock();
            }
        }
    }

    /**
     * Variant 0 reports a load, with false for action 1 and true for action 2; any other action
     * does nothing, and the method returns before the destroy branch. Other variants act only for
     * action 2 on AdEvents ads, which are then cast to AdItem.
     */
    @Override
    public final void onVisibilityChanged(Ad ad) {
        if (this.variant == 0) {
            if (ad instanceof AdDataHolder) {
                int action = this.action;
                if (action == 1) {
                    ((AdDataHolder) ad).getNetworkInfo().reportLoad(false);
                } else if (action == 2) {
                    ((AdDataHolder) ad).getNetworkInfo().reportLoad(true);
                }
            }
            return;
        }
        if (this.action == 2 && (ad instanceof AdEvents)) {
            AdItem adItem = (AdItem) ad;
            int adStyle = adItem.adStyle;
            if (AdEvents.isNativeStyle(adStyle) || AdEvents.isBannerStyle(adStyle)) {
                String placementId = adItem.placementId;
                // With caching off for this ad type and placement, each pending item has its
                // delegate destroyed. The one exception is an item that is the adapter itself,
                // compared by identity.
                if (!AmberAdSdk.isEnableCacheStrategy(adItem.adType, placementId)) {
                    AbstractAdAdapter abstractAdAdapter = (AbstractAdAdapter) ((AdEvents) ad).provider;
                    ArrayList pendingItems = abstractAdAdapter.pendingItems;
                    if (pendingItems != null) {
                        int size = pendingItems.size();
                        int i = 0;
                        while (i < size) {
                            Object item = pendingItems.get(i);
                            i++;
                            AdLoader2 adLoader2 = (AdLoader2) item;
                            if (abstractAdAdapter == adLoader2) {
                                continue;
                            }
                            AdEvents.destroyAd(adLoader2.getDelegate());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the fixed r_ad_rewarded event without touching eventName. Only ad_to_filled_time is
     * added, and the report flag is false, where click and impression pass true.
     */
    @Override
    public void onRewarded(Ad ad) {
        if (this.variant == 0 && (ad instanceof AdDataHolder) && this.action == 2) {
            AdNetworkInfo info = ((AdDataHolder) ad).getNetworkInfo();
            HashMap params = info.params;
            params.clear();
            params.putAll(WeatherIconMapper.baseParams(info.context));
            info.fillAdInfo(params);
            params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - info.filledTime));
            info.report("r_ad_rewarded", params, false);
            AdLogger.logConfig("send_rewarded_" + params.toString(), null);
        }
    }

    @Override
    public final void onDismiss(Ad ad) {
        if (this.variant == 0 && (ad instanceof AdDataHolder) && this.action == 2) {
            ((AdDataHolder) ad).getNetworkInfo().reportClose("");
        }
    }

    @Override
    public void onImpressionFailed(Ad ad, AdError2 adError2) {
        if (this.variant == 0) {
            if ((ad instanceof AdDataHolder) && this.action == 2) {
                AdNetworkInfo info = ((AdDataHolder) ad).getNetworkInfo();
                info.getClass();
                // Builds a new map from the base params instead of reusing info.params, so the
                // shared map keeps the last event's contents. adError2 must be non-null.
                HashMap hashMap = new HashMap<>(WeatherIconMapper.baseParams(info.context));
                info.fillAdInfo(hashMap);
                hashMap.put("ad_flag", String.valueOf(info.adFlag));
                hashMap.put("ad_err_msg", adError2.getErrorMessage());
                info.report("ad_fail_impression", hashMap, true);
                AdLogger.logConfig("send_ad_fail_impression_" + hashMap.toString(), null);
            }
        }
    }

    /**
     * Nonzero variants destroy the ad on action 1 and ignore other actions. Variant 0 with action
     * 1 reports on the unwrapped ad, which must itself be an AdDataHolder; if it is not, nothing
     * is reported, even when the outer ad is one.
     */
    @Override
    public final void onError(Ad ad, AdError2 adError2) {
        if (this.variant != 0) {
            if (this.action == 1) {
                AdEvents.destroyAd(ad);
                return;
            }
            return;
        }
        if ((ad instanceof AdDataHolder) && this.action == 1) {
            AdLoader2 unwrapped = AdEvents.unwrap(ad);
            if (unwrapped instanceof AdDataHolder) {
                AdNetworkInfo info = ((AdDataHolder) unwrapped).getNetworkInfo();
                HashMap params = info.params;
                params.clear();
                params.putAll(WeatherIconMapper.baseParams(info.context));
                info.fillAdInfo(params);
                params.put("ad_err_msg", adError2.getErrorMessage());
                // Error names follow the same adFlag mapping. The report carries the error
                // message, no timing params, and the flag false.
                int i = info.adFlag;
                if (i == 1) {
                    info.eventName = "n_error";
                } else if (i == 2) {
                    info.eventName = "i_ad_error";
                } else if (i == 3) {
                    info.eventName = "b_ad_error";
                } else if (i == 4) {
                    info.eventName = "r_ad_error";
                } else if (i == 5) {
                    info.eventName = "f_ad_error";
                }
                info.report(info.eventName, params, false);
                AdLogger.logConfig("send_error_" + params.toString(), null);
            }
        }
    }
}
