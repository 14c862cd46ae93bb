/*
 * Converts NewsPushConfigEntity to and from a JSON object with Moshi. Reading collects each known
 * key into a nullable local and skips unknown keys. It then builds the entity, filling keys that
 * never appeared with the same defaults as the data class. Writing always emits all six keys in a
 * fixed order.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewsPushConfigEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsPushConfigEntity>() {
    /**
     * Index order here fixes the branch numbers in fromJson's when, so reordering these names
     * without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "push_freq",
        "count",
        "request_fre",
        "time_scope",
        "repush_exist",
        "ring_vibration"
    )

    /**
     * Shared by pushFreq, count and requestFre; the last argument only labels the field in Moshi's
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pushFreq")

    private val timeScopeEntityAdapter: JsonAdapter<TimeScopeEntity> = moshi.adapter(TimeScopeEntity::class.java, emptySet(), "timeScope")

    /**
     * Also serves ringVibration.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "rePushExist")

    override fun fromJson(reader: JsonReader): NewsPushConfigEntity {
        // Null here means the key never appeared, since an explicit JSON null throws below instead
        // of being stored.
        var pushFreq: Int? = null
        var count: Int? = null
        var requestFre: Int? = null
        var timeScope: TimeScopeEntity? = null
        var rePushExist: Boolean? = null
        var ringVibration: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails with a JsonDataException naming
                // both the Kotlin and JSON names, rather than falling back to the default.
                0 -> pushFreq = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushFreq", "push_freq", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> requestFre = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestFre", "request_fre", reader)
                3 -> timeScope = timeScopeEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeScope", "time_scope", reader)
                4 -> rePushExist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rePushExist", "repush_exist", reader)
                5 -> ringVibration = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ringVibration", "ring_vibration", reader)
                -1 -> {
                    // The unknown name and its whole value are consumed so the loop stays on the
                    // next key; e.g. {"x":[1,2],"count":3} still yields count 3.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fallbacks repeat the constructor's defaults, so {} decodes equal to
        // NewsPushConfigEntity().
        return NewsPushConfigEntity(
            pushFreq = pushFreq ?: 0,
            count = count ?: 0,
            requestFre = requestFre ?: 0,
            timeScope = timeScope ?: TimeScopeEntity(),
            rePushExist = rePushExist ?: false,
            ringVibration = ringVibration ?: true
        )
    }

    override fun toJson(writer: JsonWriter, value: NewsPushConfigEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when it equals its default, so output always carries all six
        // keys.
        writer.beginObject()
        writer.name("push_freq")
        intAdapter.toJson(writer, value.pushFreq)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("request_fre")
        intAdapter.toJson(writer, value.requestFre)
        writer.name("time_scope")
        timeScopeEntityAdapter.toJson(writer, value.timeScope)
        writer.name("repush_exist")
        booleanAdapter.toJson(writer, value.rePushExist)
        writer.name("ring_vibration")
        booleanAdapter.toJson(writer, value.ringVibration)
        writer.endObject()
    }

    /**
     * The capacity 42 equals the length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(NewsPushConfigEntity)") }
}
