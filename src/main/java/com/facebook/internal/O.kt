package com.facebook.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.core.EventReporter
import app.core.MainPageController
import app.core.WeatherIconMapper
import com.google.gson.Gson
import com.lanbelor.ads.analytics.ImpressionEventInfo

/**
 * The handler of MainPageController's impression duration tracker (kind 1), on its own thread,
 * over the tracker's preferences: message 2 stores an ad's impression (its info as JSON, under its
 * id) while the ad is on screen, message 1 drops it once the impression finished and was reported,
 * and message 0, sent first, reports the impressions a previous run stored and never finished.
 */
class O(@JvmField val owner: Any, looper: Looper, @JvmField val kind: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        val tracker = owner as MainPageController
        val prefs = tracker.prefs as SharedPreferences
        when (msg.what) {
            0 -> {
                val context = tracker.context as Context
                for (json in prefs.all.values) {
                    val data = runCatching { Gson().fromJson(json as String, Map::class.java) }.getOrNull() ?: continue
                    @Suppress("UNCHECKED_CAST")
                    val info = ImpressionEventInfo.fromMap(data as Map<String, Any?>) ?: continue
                    val params = WeatherIconMapper.baseParams(context)
                    for ((key, value) in info.toMap()) {
                        params[key] = value ?: continue
                    }
                    EventReporter.instance.report(context, "_ad_impression_duration", params)
                }
                prefs.edit().clear().apply()
            }
            1 -> prefs.edit().remove(msg.obj as String?).apply()
            2 -> {
                val info = msg.obj as ImpressionEventInfo
                prefs.edit().putString(info.id, info.toJson()).apply()
            }
        }
    }
}
