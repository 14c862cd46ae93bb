/*
 * Keeps one process-wide map from unit key to best price, loaded from a private SharedPreferences
 * JSON entry when the singleton is built and written back by savePrices. A Handler on the main
 * looper accepts a map in Message.obj and hands it to savePrices, so saves can be queued from any
 * thread. savePrices drops cached prices whose keys are absent from the given map, persists what
 * is left with apply, and then refills the same in-memory map.
 */
package com.lanbelor.ads.bidding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renrafen.lib.config.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

import app.core.AdLogger;
import com.google.gson.Gson;

public final class BestPriceCache {

    /**
     * INSTANCE and instance point to the same object, so reads through either name see the same
     * prices.
     */
    public static final BestPriceCache INSTANCE = new BestPriceCache();

    /** The same cache under the name AdConfigManager reads. */
    public static final BestPriceCache instance = INSTANCE;

    public Map<String, Double> bestPrices;
    public final Handler handler;
    public final Gson gson;
    public final SharedPreferences prefs;

    public BestPriceCache() {
        super();
        gson = new Gson();
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        prefs = GlobalConfig.getInstance().getGlobalContext().getSharedPreferences(
                "_lib_ad_sp_ad_price_record", Context.MODE_PRIVATE
        );
        String prices = prefs.getString("best_ad_for_same_unit", "");
        bestPrices = gson.fromJson(prices, new PriceMapTypeToken().type);
        // When the stored JSON yields null, an empty map is used so later lookups never hit a null
        // map.
        if (bestPrices == null) {
            bestPrices = new HashMap<>();
        }
    }

    public static void log(String message) {
        AdLogger.logConfig("BiddingForAdx -> " + message, null);
    }

    /**
     * Always reports the message as handled; obj must be a map or the cast fails.
     */
    private boolean handleMessage(Message message) {
        savePrices((Map<String, Double>) message.obj);
        return true;
    }

    public final void savePrices(Map<String, ?> map) {
        if (map == null || bestPrices == null) {
            return;
        }
        // Iterates over a snapshot of the argument, so later changes by the caller do not affect
        // this loop.
        Map<String, ?> copy = new HashMap<>(map);
        Map<String, Double> cacheCopy = new HashMap<>();
        // Keep only the cached prices whose units are still present in the given map
        for (Map.Entry<String, ?> entry : copy.entrySet()) {
            // Example: cache {a=1.2, b=0.8} and a map with keys {a, c} give {a=1.2}; c has no
            // cached price and b is pruned.
            if (bestPrices.get(entry.getKey()) != null) {
                cacheCopy.put(entry.getKey(), bestPrices.get(entry.getKey()));
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        String json = gson.toJson(cacheCopy);
        editor.putString("best_ad_for_same_unit", json);
        editor.apply();
        // Clearing and refilling keeps the same map object, so references already handed out stay
        // current.
        bestPrices.clear();
        bestPrices.putAll(cacheCopy);
    }
}
