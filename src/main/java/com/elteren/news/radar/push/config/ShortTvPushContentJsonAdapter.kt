/*
 * Converts ShortTvPushContent to and from a JSON object that holds a data array of ShortTvEntity
 * items and a numeric version. The list adapter is requested from Moshi for List<ShortTvEntity>,
 * so each element is decoded by whatever adapter Moshi resolves for ShortTvEntity. Both keys are
 * required and must be non-null, and unknown keys are skipped.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ShortTvPushContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShortTvPushContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "version")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can choose the adapter for the
     * elements. A raw List class would not carry that type.
     */
    private val dataAdapter: JsonAdapter<List<ShortTvEntity>> = moshi.adapter<List<ShortTvEntity>>(
        Types.newParameterizedType(List::class.java, ShortTvEntity::class.java),
        emptySet(),
        "data"
    )

    private val versionAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "version")

    public override fun fromJson(reader: JsonReader): ShortTvPushContent {
        reader.beginObject()
        var data: List<ShortTvEntity>? = null
        var version: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list. Only a JSON null or an
                // absent key fails.
                0 -> data = dataAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "data_", "data",
                    reader
                )
                1 -> version = versionAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "version", "version",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A payload such as {"version": 3} with no data key throws missingProperty here, so no
        // partly filled content is ever returned.
        return ShortTvPushContent(
            data = data ?: throw missingProperty("data_", "data", reader),
            version = version ?: throw missingProperty("version", "version", reader)
        )
    }

    /**
     * Both keys are always written, even when data is empty.
     */
    public override fun toJson(writer: JsonWriter, value_: ShortTvPushContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ShortTvPushContent").append(')')
    }
}
