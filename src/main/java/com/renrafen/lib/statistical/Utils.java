/*
 * Copies a string map into a new Bundle, key by key, with putString. A null map gives an empty
 * Bundle.
 */
package com.renrafen.lib.statistical;

import android.os.Bundle;

import java.util.Map;

public class Utils {

    public static Bundle map2Bundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
