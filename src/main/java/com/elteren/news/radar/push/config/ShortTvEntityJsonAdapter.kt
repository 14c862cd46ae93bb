/*
 * Converts ShortTvEntity to and from a JSON object with the keys title, desc, image_url, url and
 * id, using Moshi. fromJson matches each key against a fixed options table. It decodes the four
 * strings through one shared String adapter and id through a primitive long adapter, and builds
 * the entity only after the object is closed. toJson writes the same five keys in a fixed order.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ShortTvEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShortTvEntity>() {
    /**
     * The index of each string here is what fromJson's when branches match on: 0 is title and 4 is
     * id. Reordering these names without renumbering the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "desc",
        "image_url",
        "url",
        "id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

    public override fun fromJson(reader: JsonReader): ShortTvEntity {
        reader.beginObject()
        var title: String? = null
        var desc: String? = null
        var imageUrl: String? = null
        var url: String? = null
        var id: Long? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. A repeated key is decoded again
            // and overwrites the earlier value, because each branch assigns without checking.
            when (reader.selectName(options)) {
                // A JSON null for a field throws at once instead of being stored, because every
                // field of the entity is non-null.
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "title", "title",
                    reader
                )
                1 -> desc = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "desc", "desc",
                    reader
                )
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "imageUrl", "image_url",
                    reader
                )
                3 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "url", "url",
                    reader
                )
                4 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five keys are required. An absent key throws missingProperty with the Kotlin
        // property name and the JSON key, for example imageUrl and image_url.
        return ShortTvEntity(
            title = title ?: throw missingProperty("title", "title", reader),
            desc = desc ?: throw missingProperty("desc", "desc", reader),
            imageUrl = imageUrl ?: throw missingProperty("imageUrl", "image_url", reader),
            url = url ?: throw missingProperty("url", "url", reader),
            id = id ?: throw missingProperty("id", "id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ShortTvEntity?) {
        // Null is rejected here rather than written as a JSON null. A caller that needs nulls
        // wraps this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * Returns the fixed label GeneratedJsonAdapter(ShortTvEntity). The 35 is only the builder's
     * starting capacity.
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ShortTvEntity").append(')')
    }
}
