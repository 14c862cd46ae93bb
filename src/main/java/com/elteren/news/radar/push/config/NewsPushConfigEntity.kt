/*
 * Describes push settings read from JSON, each property under its own snake_case key and with a
 * default used when the key is absent: zero for the three counters, an empty TimeScopeEntity,
 * rePushExist false and ringVibration true.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsPushConfigEntity(
    @Json(name = "push_freq") val pushFreq: Int = 0,
    @Json(name = "count") val count: Int = 0,
    @Json(name = "request_fre") val requestFre: Int = 0,
    @Json(name = "time_scope") val timeScope: TimeScopeEntity = TimeScopeEntity(),
    @Json(name = "repush_exist") val rePushExist: Boolean = false,
    @Json(name = "ring_vibration") val ringVibration: Boolean = true,
) {
    companion object {
        /** The entity with every default, the slot value of PushRemoteConfig's default. */
        val lazyValue = lazy { NewsPushConfigEntity() }
    }
}
