package com.renrafen.lib.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id of this install: a random UUID made on first use and kept in the library's
 * preferences, so it stays the same until the app's data is cleared.
 */
public class DeviceId {
    private static final String PREFS = "lib_device";
    private static final String KEY = "device_id";
    private static String deviceId;

    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, null);
            if (stored == null) {
                stored = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY, stored).apply();
            }
            deviceId = stored;
        }
        return deviceId;
    }
}
