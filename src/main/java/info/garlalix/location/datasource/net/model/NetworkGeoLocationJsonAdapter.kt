/*
 * Converts NetworkGeoLocation to and from JSON with Moshi, mapping the keys city_name, lat, lng,
 * long_name, placeid, show_name and types onto the Kotlin properties. fromJson reads keys in any
 * order into nullable locals and builds the object only after the whole JSON object is consumed.
 * toJson writes all seven keys in a fixed order. Two shared delegate adapters, one for strings and
 * one for doubles, do the per-value work.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkGeoLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkGeoLocation>() {
    /**
     * Key positions here are the indexes selectName returns, so the when branches 0 to 6 in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_name", "lat", "lng", "long_name", "placeid",
        "show_name", "types")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cityName")

    /**
     * Uses the primitive double type; javaPrimitiveType is never null for Double, so the !! cannot
     * fail.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
        emptySet(), "lat")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(NetworkGeoLocation)") }

    /**
     * A key present with JSON null fails at once with unexpectedNull, while a key that never
     * appears fails after the loop with missingProperty; a repeated key keeps its last value.
     * Example: {"lat":null} throws in branch 1, and an object lacking only types throws
     * missingProperty for types_.
     */
    override fun fromJson(reader: JsonReader): NetworkGeoLocation {
        var cityName: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var longName: String? = null
        var placeId: String? = null
        var showName: String? = null
        var types_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cityName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cityName", "city_name", reader)
                1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                2 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lng", reader)
                3 -> longName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longName", "long_name", reader)
                4 -> placeId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("placeId", "placeid", reader)
                5 -> showName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showName", "show_name", reader)
                6 -> types_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_", "types", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object and a caller can read
        // the next value.
        reader.endObject()

        // No property has a default, so a single absent key rejects the whole entry.
        return NetworkGeoLocation(
            cityName = cityName ?: throw Util.missingProperty("cityName", "city_name", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon = lon ?: throw Util.missingProperty("lon", "lng", reader),
            longName = longName ?: throw Util.missingProperty("longName", "long_name", reader),
            placeId = placeId ?: throw Util.missingProperty("placeId", "placeid", reader),
            showName = showName ?: throw Util.missingProperty("showName", "show_name", reader),
            types = types_ ?: throw Util.missingProperty("types_", "types", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkGeoLocation?) {
        // A null value throws before anything is written, so the writer is left untouched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes JSON names rather than Kotlin names, so lon comes out as lng and the output can
        // be read back by fromJson.
        writer.beginObject()
        writer.name("city_name")
        stringAdapter.toJson(writer, value.cityName)
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lon)
        writer.name("long_name")
        stringAdapter.toJson(writer, value.longName)
        writer.name("placeid")
        stringAdapter.toJson(writer, value.placeId)
        writer.name("show_name")
        stringAdapter.toJson(writer, value.showName)
        writer.name("types")
        stringAdapter.toJson(writer, value.types)
        writer.endObject()
    }
}
