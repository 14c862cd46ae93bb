/*
 * Converts NetworkWeatherLocation to and from a JSON object with Moshi. Adapters for String,
 * Double, Long and Int are fetched once in the constructor and shared by every call. fromJson
 * matches each key against a fixed option table, skips unknown keys, and checks that all ten
 * properties are present only after the object closes. toJson writes the ten keys back in table
 * order.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkWeatherLocationJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWeatherLocation>() {
    /**
     * These indices drive the branches in fromJson, so "tz" is 7 and "tzname" is 8. selectName
     * matches whole names, so their shared prefix causes no clash. Reordering this list without
     * renumbering the branches would swap properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adm1", "cc", "lat", "lid", "lon", "name", "now", "tz", "tzname", "tzoffset")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adm1")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")
    /**
     * lid is read as a Long, so a value outside Int range, such as 3000000000, still decodes.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lid")
    /**
     * Moshi's Int adapter requires a whole number within Int range, so a tzoffset such as 5.5
     * fails with JsonDataException instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timeZoneOffset")
    /**
     * Boxed nullable locals let a real latitude of 0.0 or an offset of 0 be told apart from a key
     * that never appeared.
     */
    override fun fromJson(reader: JsonReader): NetworkWeatherLocation {
        var adm1: String? = null
        var countryCode: String? = null
        var lat: Double? = null
        var lid: Long? = null
        var lon: Double? = null
        var name: String? = null
        var now: String? = null
        var timeZone: String? = null
        var timeZoneName: String? = null
        var timeZoneOffset: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once with JsonDataException, because none of this
                    // type's properties accept null.
                    adm1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adm1", "adm1", reader)
                }
                1 -> {
                    countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "cc", reader)
                }
                2 -> {
                    lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                }
                3 -> {
                    lid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lid", "lid", reader)
                }
                4 -> {
                    lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
                }
                5 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                6 -> {
                    now = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("now", "now", reader)
                }
                7 -> {
                    timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone", "tz", reader)
                }
                8 -> {
                    timeZoneName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneName", "tzname", reader)
                }
                9 -> {
                    timeZoneOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneOffset", "tzoffset", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched name, so this call discards only
                    // its value, however deeply nested it is.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in this argument order, so if both adm1 and lid are absent, the
        // error names adm1.
        return NetworkWeatherLocation(
            adm1 = adm1 ?: throw Util.missingProperty("adm1", "adm1", reader),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "cc", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lid = lid ?: throw Util.missingProperty("lid", "lid", reader),
            lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            now = now ?: throw Util.missingProperty("now", "now", reader),
            timeZone = timeZone ?: throw Util.missingProperty("timeZone", "tz", reader),
            timeZoneName = timeZoneName ?: throw Util.missingProperty("timeZoneName", "tzname", reader),
            timeZoneOffset = timeZoneOffset ?: throw Util.missingProperty("timeZoneOffset", "tzoffset", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkWeatherLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is fixed, whatever order the keys were read in, and unknown keys
        // that fromJson skipped are not written back.
        writer.beginObject()
        writer.name("adm1")
        stringAdapter.toJson(writer, value_.adm1)
        writer.name("cc")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lid")
        longAdapter.toJson(writer, value_.lid)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("now")
        stringAdapter.toJson(writer, value_.now)
        writer.name("tz")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("tzname")
        stringAdapter.toJson(writer, value_.timeZoneName)
        writer.name("tzoffset")
        intAdapter.toJson(writer, value_.timeZoneOffset)
        writer.endObject()
    }

    /**
     * The capacity of 44 is exact: 21 characters of prefix, 22 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NetworkWeatherLocation").append(')')
    }
}
