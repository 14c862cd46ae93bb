package com.renrafen.lib.appusage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.StatisticalManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Days of use of the app, counted in the default zone offset: the daily events are sent once per
 * such day, and hasUpdate tells whether a new day of use has begun since the last check.
 */
public class AppUseInfo {
    private static final AppUseInfo INSTANCE = new AppUseInfo();
    private static final String PREFS = "lib_app_use";

    private int zoneOffset = TimeZone.getDefault().getRawOffset();
    private String[] dailyEvents = new String[0];

    public static AppUseInfo getInstance() {
        return INSTANCE;
    }

    public void setDefaultZoneOffset(int offsetMillis) {
        zoneOffset = offsetMillis;
    }

    /** The day of use, as days since the epoch in the default zone offset. */
    private long today() {
        return (System.currentTimeMillis() + zoneOffset) / (24L * 60 * 60 * 1000);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** No install-referrer client is in this build, so there is no referrer to send. */
    public void sendReferrer() {
    }

    /** Sends each daily event once per day of use. */
    public void startWork(String[] events) {
        dailyEvents = events;
        Context context = GlobalConfig.getInstance().getGlobalContext();
        long day = today();
        SharedPreferences prefs = prefs(context);
        for (String event : events) {
            if (prefs.getLong("sent_" + event, -1L) != day) {
                prefs.edit().putLong("sent_" + event, day).apply();
                StatisticalManager.getInstance().sendEvent(context, 0, false, event, null);
            }
        }
    }

    /** True on the first check of a new day of use. */
    public boolean hasUpdate(Context context) {
        long day = today();
        SharedPreferences prefs = prefs(context);
        if (prefs.getLong("last_check_day", -1L) == day) {
            return false;
        }
        prefs.edit().putLong("last_check_day", day).apply();
        return true;
    }
}
