/*
 * Converts an ad impression record between a string-keyed map and a typed object, and writes it
 * back out as a map or a JSON string. fromMap reads a fixed set of keys. toMap writes the same
 * keys plus an event time taken when it is called. toJson serializes the result of toMap with
 * Gson.
 */
package com.lanbelor.ads.analytics

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
class ImpressionEventInfo constructor(
    val id: String?,
    private val adStep: String,
    private val adLoadMethod: String?,
    private val adTypeId: String,
    private val adPlatformId: String?,
    private val appId: String?,
    private val placementId: String?,
    private val sdkAppId: String?,
    private val sdkPlacementId: String?,
    private val impressionDuration: Long, // 展示时长（毫秒）
) {

    companion object {
        /**
         * runCatching turns any failed cast into a null result instead of an exception, for
         * example when "duration" holds a Long rather than a String. A missing ad_step or ad_type
         * becomes "". A missing or unparsable duration such as "abc" becomes -1.
         */
        fun fromMap(data: Map<String, Any?>): ImpressionEventInfo? = runCatching {
            ImpressionEventInfo(
                id = data["ad_unique_id"] as String?,
                adStep = data["ad_step"] as String? ?: "",
                adLoadMethod = data["ad_load_method"] as String?,
                adTypeId = (data["ad_type"] as String?) ?: "",
                adPlatformId = data["ad_platform"] as String?,
                appId = data["ad_amber_app_id"] as String?,
                placementId = data["ad_unit_id"] as String?,
                sdkAppId = data["ad_sdk_app_id"] as String?,
                sdkPlacementId = data["ad_placement_id"] as String?,
                impressionDuration = (data["duration"] as String?)?.toLongOrNull() ?: -1L
            )
        }.getOrNull()
    }

    /**
     * ad_event_time is read at each call, so two calls on the same object can give different maps.
     * A duration of -1 is written out as the string "-1".
     */
    fun toMap(): Map<String, String?> = mapOf(
        "ad_unique_id" to id,
        "ad_step" to adStep,
        "ad_load_method" to adLoadMethod,
        "ad_type" to adTypeId,
        "ad_platform" to adPlatformId,
        "ad_amber_app_id" to appId,
        "ad_unit_id" to placementId,
        "ad_sdk_app_id" to sdkAppId,
        "ad_placement_id" to sdkPlacementId,
        "ad_event_time" to System.currentTimeMillis().toString(),
        "duration" to impressionDuration.toString()
    )

    /**
     * Any exception thrown during serialization gives null instead of a string.
     */
    fun toJson(): String? = try {
        Gson().toJson(toMap())
    } catch (e: Exception) {
        null
    }
}
