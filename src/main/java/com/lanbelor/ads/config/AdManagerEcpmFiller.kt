/*
 * Parses a global config JSON string and stores its admanager_ecpm_list object in ecpmMap, as a
 * map from names to ecpm values.
 */
package com.lanbelor.ads.config

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import x.AdLog

class AdManagerEcpmFiller(configGlobal: String) {

    var ecpmMap = HashMap<String, Double>()

    init {
        if (TextUtils.isEmpty(configGlobal)) {
            AdLog.e("AdManagerEcpmFiller==> config is null", null)
        } else {
            // If the config is empty, the key is missing or the JSON is malformed, ecpmMap stays
            // empty. Only JSONException is caught.
            try {
                val obj = JSONObject(configGlobal)
                val ecpmList = obj.getJSONObject("admanager_ecpm_list");
                val type = object : TypeToken<HashMap<String, Double>>() {}.type
                ecpmMap = Gson().fromJson(ecpmList.toString(), type)
            } catch (e: JSONException) {
                AdLog.e("AdManagerEcpmFiller==> parse config failed", e)
            }
        }
    }

}
