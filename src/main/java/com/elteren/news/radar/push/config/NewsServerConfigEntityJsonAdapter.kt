/*
 * Moshi adapter for NewsServerConfigEntity that reads the params key through the ServerParams
 * adapter and ignores every other key. Unlike the push config adapter it has no null checks, so a
 * missing key and an explicit JSON null both give a null params.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsServerConfigEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsServerConfigEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("params")

    private val paramsAdapter: JsonAdapter<ServerParams> = moshi.adapter(ServerParams::class.java, emptySet(), "params")

    override fun fromJson(reader: JsonReader): NewsServerConfigEntity {
        var params: ServerParams? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whatever paramsAdapter returns is kept, null included, and a repeated params key
                // overwrites the earlier value.
                0 -> params = paramsAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewsServerConfigEntity(params = params)
    }

    override fun toJson(writer: JsonWriter, value: NewsServerConfigEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        // params is written even when null, so the key always appears in the output.
        paramsAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    /**
     * The capacity 44 equals the length of the appended text.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(NewsServerConfigEntity)") }
}
