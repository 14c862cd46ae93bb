/*
 * Converts ServerParams to and from JSON. fromJson keeps a bit mask of which of the five keys
 * appeared. When all five are present it calls the primary constructor directly. Otherwise it
 * calls the synthetic constructor that Kotlin generates for default arguments, found once by
 * reflection and cached, so absent keys take the data class defaults. toJson hands all five
 * fields, including nulls, to the nullable adapters in key order.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ServerParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ServerParams>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "content_group", 
            "time_range", 
            "data_count", 
            "change_title", 
            "custom_param"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentGroup")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "timeRange")

    @Volatile
    private var constructorRef: Constructor<ServerParams>? = null

    override fun fromJson(reader: JsonReader): ServerParams {
        var contentGroup: String? = null
        var timeRange: Int? = null
        var dataCount: Int? = null
        var changeTitle: Int? = null
        var customParam: Int? = null
        // Every bit starts set; bit i is cleared once key i has been read, whether its value is
        // null or not.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentGroup = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0. The other branches clear bits 1 to 4 the same way with their
                    // own masks.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    timeRange = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    dataCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    changeTitle = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    customParam = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are all clear, so every key was present. For example,
        // input holding only time_range leaves mask0 at 0xfffffffd, which sends it to the
        // reflective path.
        if (mask0 == 0xffffffe0.toInt()) {
            return ServerParams(
                contentGroup = contentGroup,
                timeRange = timeRange,
                dataCount = dataCount,
                changeTitle = changeTitle,
                customParam = customParam
            )
        } else {
            // The constructor is cached in a volatile field. Threads racing here may each look it
            // up, but they store equivalent constructors.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the five fields, then an int mask, then the marker class;
                // this is the signature Kotlin gives the defaults constructor.
                localConstructor = ServerParams::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )!!
                this.constructorRef = localConstructor
            }
            // Set bits in mask0 make the constructor use the default for that parameter; the
            // marker argument is passed as null.
            return localConstructor.newInstance(
                contentGroup,
                timeRange,
                dataCount,
                changeTitle,
                customParam,
                mask0,
                null
            )
        }
    }

    /**
     * Every field goes to the writer even when null; whether null keys appear in the output
     * depends on the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value: ServerParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_group")
        nullableStringAdapter.toJson(writer, value.contentGroup)
        writer.name("time_range")
        nullableIntAdapter.toJson(writer, value.timeRange)
        writer.name("data_count")
        nullableIntAdapter.toJson(writer, value.dataCount)
        writer.name("change_title")
        nullableIntAdapter.toJson(writer, value.changeTitle)
        writer.name("custom_param")
        nullableIntAdapter.toJson(writer, value.customParam)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ServerParams)"
}
