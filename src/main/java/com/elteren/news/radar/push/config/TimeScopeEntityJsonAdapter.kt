/*
 * Converts TimeScopeEntity to and from a JSON object with the integers start_time and end_time,
 * either of which may be absent. fromJson records in a bit mask which keys it has seen. When both
 * were seen, it calls the normal constructor. Otherwise it calls Kotlin's default-arguments
 * constructor, which fills each unseen field with its declared default; that constructor is found
 * by reflection once and then cached. toJson always writes both keys.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class TimeScopeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeScopeEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start_time", "end_time")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "startTime")

    @Volatile
    private var constructorRef: Constructor<TimeScopeEntity>? = null

    public override fun fromJson(reader: JsonReader): TimeScopeEntity {
        // These starting zeros only fill constructor positions. Whether a value is actually used
        // is decided by mask0.
        var startTime: Int? = 0
        var endTime: Int? = 0
        // Each set bit marks a parameter that is still to be defaulted: bit 0 for startTime and
        // bit 1 for endTime.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)   ) {
                0 -> {
                    startTime = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "startTime",
                        "start_time", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    endTime = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "endTime", "end_time", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties were present: no defaults needed.
        if (mask0 == -4) {
            return TimeScopeEntity(
                startTime = startTime as Int,
                endTime = endTime as Int
            )
        }
        // The constructor is cached in the volatile field. Two threads that race on the first call
        // may each look it up, and both store the same constructor.
        val localConstructor: Constructor<TimeScopeEntity> = this.constructorRef ?: run {
            TimeScopeEntity::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // The arguments follow that constructor's parameter list: the two values, then the mask,
        // then null for the marker parameter.
        return localConstructor.newInstance(startTime, endTime, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: TimeScopeEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_time")
        intAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        intAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TimeScopeEntity").append(')')
    }
}
