/*
 * Converts NetworkWarningForecast to and from a JSON object with Moshi. The String adapter and the
 * StringToIntNullable-qualified Int adapter are fetched once in the constructor and reused by
 * every call. fromJson accepts keys in any order, holds each value in a nullable local, and builds
 * the object only after the JSON object closes. toJson writes all ten keys back in one fixed
 * order.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import info.garlalix.utils.parse.annotation.StringToIntNullable

class NetworkWarningForecastJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWarningForecast>() {
    /**
     * selectName returns an index into this list, and the branches in fromJson depend on it:
     * "dtuntil" is index 3, so its value lands in endTime. Reordering this list without
     * renumbering the branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attr", "dtfrom", "dtfromu", "dtuntil", "dtuntilu", "f0", "f1", "fs0", "nws", "text")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "organization")
    /**
     * The qualifier makes Moshi choose the adapter registered for StringToIntNullable rather than
     * the plain Int adapter; if no such adapter exists, Moshi's lookup throws and this adapter
     * cannot be constructed.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(StringToIntNullable()), "number")
    /**
     * A null local means the key has not been seen yet; a repeated key overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): NetworkWarningForecast {
        var organization: String? = null
        var startTime: String? = null
        var startTimeUTC: String? = null
        var endTime: String? = null
        var endTimeUTC: String? = null
        var type: String? = null
        var number: Int? = null
        var grade: String? = null
        var numberNWS: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required key fails immediately with JsonDataException,
                    // which names both the property and the wire key.
                    organization = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organization", "attr", reader)
                }
                1 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "dtfrom", reader)
                }
                2 -> {
                    startTimeUTC = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimeUTC", "dtfromu", reader)
                }
                3 -> {
                    endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "dtuntil", reader)
                }
                4 -> {
                    endTimeUTC = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTimeUTC", "dtuntilu", reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "f0", reader)
                }
                // f1 is the only key that may be null: a null value, or no f1 key at all, leaves
                // number null instead of throwing.
                6 -> number = nullableIntAdapter.fromJson(reader)
                7 -> {
                    grade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade", "fs0", reader)
                }
                8 -> {
                    numberNWS = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberNWS", "nws", reader)
                }
                9 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it first;
                    // this call then discards the whole value, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here because keys may arrive in any order; the first property
        // still null throws JsonDataException through missingProperty.
        return NetworkWarningForecast(
            organization = organization ?: throw Util.missingProperty("organization", "attr", reader),
            startTime = startTime ?: throw Util.missingProperty("startTime", "dtfrom", reader),
            startTimeUTC = startTimeUTC ?: throw Util.missingProperty("startTimeUTC", "dtfromu", reader),
            endTime = endTime ?: throw Util.missingProperty("endTime", "dtuntil", reader),
            endTimeUTC = endTimeUTC ?: throw Util.missingProperty("endTimeUTC", "dtuntilu", reader),
            type = type ?: throw Util.missingProperty("type", "f0", reader),
            number = number,
            grade = grade ?: throw Util.missingProperty("grade", "fs0", reader),
            numberNWS = numberNWS ?: throw Util.missingProperty("numberNWS", "nws", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkWarningForecast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Unknown keys that fromJson skipped are not written back.
        writer.beginObject()
        writer.name("attr")
        stringAdapter.toJson(writer, value_.organization)
        writer.name("dtfrom")
        stringAdapter.toJson(writer, value_.startTime)
        writer.name("dtfromu")
        stringAdapter.toJson(writer, value_.startTimeUTC)
        writer.name("dtuntil")
        stringAdapter.toJson(writer, value_.endTime)
        writer.name("dtuntilu")
        stringAdapter.toJson(writer, value_.endTimeUTC)
        writer.name("f0")
        stringAdapter.toJson(writer, value_.type)
        writer.name("f1")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("fs0")
        stringAdapter.toJson(writer, value_.grade)
        writer.name("nws")
        stringAdapter.toJson(writer, value_.numberNWS)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * A capacity of 44 fits the result exactly: 21 characters of prefix, 22 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NetworkWarningForecast").append(')')
    }
}
