/*
 * Converts between a JSON object and NetworkDetailAqi with one shared String adapter. It reads
 * keys in any order and matches them by index against a fixed list, skipping unknown keys. After
 * the object closes it checks that all six values were present. Writing emits the six keys in the
 * same order as the list, so the key list, the when branches and the constructor call must stay
 * aligned.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Looks up its only delegate, the String adapter, once at construction.
 */
class NetworkDetailAqiJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkDetailAqi>() {
    /**
     * An index into this list selects the branch in fromJson. For example, "pm25" maps to 4, and
     * an unlisted key maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("co", "no2", "o3", "pm10", "pm25", "so2")

    /**
     * The "co" argument is only a label for lookup errors; all six properties use this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            setOf(), "co")

    /**
     * All six properties start as null so that absent keys can be detected once the loop ends. A
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NetworkDetailAqi {
        reader.beginObject()
        var co: String? = null
        var no2: String? = null
        var o3: String? = null
        var pm10: String? = null
        var pm25: String? = null
        var so2: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for any key fails immediately through unexpectedNull,
                // naming the property and the key.
                0 -> {
                    co = this.stringAdapter.fromJson(reader)
                    if (co == null) {
                        throw Util.unexpectedNull("co", "co", reader)
                    }
                }
                1 -> {
                    no2 = this.stringAdapter.fromJson(reader)
                    if (no2 == null) {
                        throw Util.unexpectedNull("no2", "no2", reader)
                    }
                }
                2 -> {
                    o3 = this.stringAdapter.fromJson(reader)
                    if (o3 == null) {
                        throw Util.unexpectedNull("o3", "o3", reader)
                    }
                }
                3 -> {
                    pm10 = this.stringAdapter.fromJson(reader)
                    if (pm10 == null) {
                        throw Util.unexpectedNull("pm10", "pm10", reader)
                    }
                }
                4 -> {
                    pm25 = this.stringAdapter.fromJson(reader)
                    if (pm25 == null) {
                        throw Util.unexpectedNull("pm25", "pm25", reader)
                    }
                }
                5 -> {
                    so2 = this.stringAdapter.fromJson(reader)
                    if (so2 == null) {
                        throw Util.unexpectedNull("so2", "so2", reader)
                    }
                }
                -1 -> {
                    // The unmatched name must be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Checks run after the object is fully consumed and in field order. For example, input
        // with only "so2" reports "co" as missing first.
        reader.endObject()
        if (co == null) {
            throw Util.missingProperty("co", "co", reader)
        } else if (no2 == null) {
            throw Util.missingProperty("no2", "no2", reader)
        } else if (o3 == null) {
            throw Util.missingProperty("o3", "o3", reader)
        } else if (pm10 == null) {
            throw Util.missingProperty("pm10", "pm10", reader)
        } else if (pm25 == null) {
            throw Util.missingProperty("pm25", "pm25", reader)
        } else if (so2 == null) {
            throw Util.missingProperty("so2", "so2", reader)
        } else {
            // At this point smart casts make all six locals non-null, matching the constructor's
            // non-null parameters.
            return NetworkDetailAqi(co, no2, o3, pm10, pm25, so2)
        }
    }

    /**
     * A null value throws. Otherwise the six keys are written in options order, so the output can
     * be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkDetailAqi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("co")
            this.stringAdapter.toJson(writer, value_.co)
            writer.name("no2")
            this.stringAdapter.toJson(writer, value_.no2)
            writer.name("o3")
            this.stringAdapter.toJson(writer, value_.o3)
            writer.name("pm10")
            this.stringAdapter.toJson(writer, value_.pm10)
            writer.name("pm25")
            this.stringAdapter.toJson(writer, value_.pm25)
            writer.name("so2")
            this.stringAdapter.toJson(writer, value_.so2)
            writer.endObject()
        }
    }

    /**
     * 38 is the exact length: 21 characters for "GeneratedJsonAdapter(", 16 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NetworkDetailAqi").append(')')
    }
}
