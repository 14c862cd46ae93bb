package com.renrafen.lib.statistical;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands each event to every registered platform (Firebase, Facebook...). Adjust and AppsFlyer
 * have no SDK in this build: their events are only kept, in order, in adjustEvents and
 * appsFlyerEvents.
 */
public class StatisticalManager {
    private static final StatisticalManager INSTANCE = new StatisticalManager();

    private final List<EventAble> eventAbles = new ArrayList<>();
    public final List<String> adjustEvents = new ArrayList<>();
    public final List<String> appsFlyerEvents = new ArrayList<>();
    public String adjustToken;
    public String appsFlyerToken;

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventAble(EventAble eventAble) {
        if (!eventAbles.contains(eventAble)) {
            eventAbles.add(eventAble);
        }
    }

    /** platforms and withPackagingInfo come from the ad-event callers; every platform gets it. */
    public void sendEvent(Context context, int platforms, boolean withPackagingInfo, String eventName, Bundle params) {
        List<EventAble> targets;
        synchronized (this) {
            targets = new ArrayList<>(eventAbles);
        }
        for (EventAble eventAble : targets) {
            eventAble.sendEvent(context, eventName, params);
        }
    }

    public void sendAllEvent(Context context, boolean withPackagingInfo, String eventName, Map<String, String> params) {
        sendEvent(context, 0, withPackagingInfo, eventName, Utils.map2Bundle(params));
    }

    public void enableAdjustAndInit(Context context, String token) {
        adjustToken = token;
    }

    public void initAppsFlyer(Context context, String token, Object listener) {
        appsFlyerToken = token;
    }

    public synchronized void sendAdJustEvent(String eventName) {
        adjustEvents.add(eventName);
    }

    public synchronized void sendAppsFlyerEvent(String eventName) {
        appsFlyerEvents.add(eventName);
    }
}
