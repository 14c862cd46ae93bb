/*
 * Converts between a JSON object and NetworkCurrentForecast by streaming its keys one at a time.
 * Each key is matched by position against a fixed name list and then read with one of four shared
 * adapters. Once the object closes, every required property is checked before the value is built.
 * Writing goes the other way and emits all nineteen keys in the order of that list. Both
 * directions depend on the key list, the when branches and the constructor arguments staying in
 * the same order.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

/**
 * Resolves its delegate adapters once, in the constructor, so every fromJson and toJson call
 * reuses them.
 */
class NetworkCurrentForecastJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCurrentForecast>() {
    /**
     * selectName returns an index into this list, or -1 for an unknown key, so inserting or
     * reordering a name shifts every branch number in fromJson. For example, "p" is at index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("c", "dist", "dt", "dts", "p", "pr",
            "prestend", "rh", "s", "station", "t", "td", "tf", "time_tag", "txt", "uv", "v", "wn",
            "ws")

    /**
     * One qualified adapter serves all twelve Int? properties. The last argument only labels the
     * property in lookup failure messages, so "cloudCover" does not limit where the adapter is
     * used.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            setOf(StringToIntNullable()), "cloudCover")

    /**
     * Shared by the four required String properties; it carries no qualifier.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            setOf(), "observationTime")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, setOf(),
            "observationTimestamp")

    /**
     * Serves the three Double? properties, all of which carry the StringToDoubleNullable
     * qualifier.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            setOf(StringToDoubleNullable()), "precipitationOverSix")

    /**
     * Every property starts as null so that a key absent from the input can be told apart after
     * the loop. A key repeated in the input overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): NetworkCurrentForecast {
        reader.beginObject()
        var cloudCover: Int? = null
        var stationDist: Int? = null
        var observationTime: String? = null
        var observationTimestamp: Long? = null
        var pressure: Int? = null
        var precipitationOverSix: Double? = null
        var presTrend: Int? = null
        var humidity: Int? = null
        var forecastNumber: String? = null
        var station: String? = null
        var temperature: Int? = null
        var dewPoint: Double? = null
        var realFeel: Int? = null
        var timeTag: Int? = null
        var txt: String? = null
        var uvIndex: Int? = null
        var visibility: Int? = null
        var windDirection: String? = null
        var windSpeed: Double? = null
        // Keys may come in any order. Any key not in options falls to the -1 branch, where both
        // its name and value are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cloudCover = this.intAdapter.fromJson(reader)
                1 -> stationDist = this.intAdapter.fromJson(reader)
                // A required key given an explicit JSON null fails here at once, with an error
                // naming both the Kotlin property and the JSON key. A missing key is caught later
                // by missingProperty.
                2 -> {
                    observationTime = this.stringAdapter.fromJson(reader)
                    if (observationTime == null) {
                        throw Util.unexpectedNull("observationTime", "dt", reader)
                    }
                }
                3 -> {
                    observationTimestamp = this.longAdapter.fromJson(reader)
                    if (observationTimestamp == null) {
                        throw Util.unexpectedNull("observationTimestamp", "dts", reader)
                    }
                }
                4 -> pressure = this.intAdapter.fromJson(reader)
                5 -> precipitationOverSix = this.doubleAdapter.fromJson(reader)
                6 -> presTrend = this.intAdapter.fromJson(reader)
                7 -> humidity = this.intAdapter.fromJson(reader)
                8 -> {
                    forecastNumber = this.stringAdapter.fromJson(reader)
                    if (forecastNumber == null) {
                        throw Util.unexpectedNull("forecastNumber", "s", reader)
                    }
                }
                9 -> {
                    station = this.stringAdapter.fromJson(reader)
                    if (station == null) {
                        throw Util.unexpectedNull("station", "station", reader)
                    }
                }
                10 -> temperature = this.intAdapter.fromJson(reader)
                11 -> dewPoint = this.doubleAdapter.fromJson(reader)
                12 -> realFeel = this.intAdapter.fromJson(reader)
                13 -> timeTag = this.intAdapter.fromJson(reader)
                14 -> {
                    txt = this.stringAdapter.fromJson(reader)
                    if (txt == null) {
                        throw Util.unexpectedNull("txt", "txt", reader)
                    }
                }
                15 -> uvIndex = this.intAdapter.fromJson(reader)
                16 -> visibility = this.intAdapter.fromJson(reader)
                17 -> {
                    windDirection = this.stringAdapter.fromJson(reader)
                    if (windDirection == null) {
                        throw Util.unexpectedNull("windDirection", "wn", reader)
                    }
                }
                18 -> windSpeed = this.doubleAdapter.fromJson(reader)
                -1 -> {
                    // skipName must come before skipValue, because selectName leaves the unmatched
                    // name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required checks, so the reader has consumed the whole object
        // even when the checks then fail.
        reader.endObject()
        // Checks run in declaration order, so only the first missing required key is reported. For
        // example, input holding only "c" fails on observationTime with key "dt", even though five
        // other required keys are also absent.
        if (observationTime == null) {
            throw Util.missingProperty("observationTime", "dt", reader)
        } else if (observationTimestamp == null) {
            throw Util.missingProperty("observationTimestamp", "dts", reader)
        } else if (forecastNumber == null) {
            throw Util.missingProperty("forecastNumber", "s", reader)
        } else if (station == null) {
            throw Util.missingProperty("station", "station", reader)
        } else if (txt == null) {
            throw Util.missingProperty("txt", "txt", reader)
        } else if (windDirection == null) {
            throw Util.missingProperty("windDirection", "wn", reader)
        } else {
            // The arguments follow the primary constructor's parameter order. The nullable fields
            // are passed as read, so a field whose key never appeared stays null.
            return NetworkCurrentForecast(cloudCover, stationDist, observationTime,
                    observationTimestamp, pressure, precipitationOverSix, presTrend, humidity,
                    forecastNumber, station, temperature, dewPoint, realFeel, timeTag, txt,
                    uvIndex, visibility, windDirection, windSpeed)
        }
    }

    /**
     * A null value cannot be written and throws instead. How a null nullable field is written is
     * left to the qualified int or double adapter.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkCurrentForecast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys are emitted in the same order as options, so output read back through fromJson
            // hits each branch in turn.
            writer.beginObject()
            writer.name("c")
            this.intAdapter.toJson(writer, value_.cloudCover)
            writer.name("dist")
            this.intAdapter.toJson(writer, value_.stationDist)
            writer.name("dt")
            this.stringAdapter.toJson(writer, value_.observationTime)
            writer.name("dts")
            this.longAdapter.toJson(writer, value_.observationTimestamp)
            writer.name("p")
            this.intAdapter.toJson(writer, value_.pressure)
            writer.name("pr")
            this.doubleAdapter.toJson(writer, value_.precipitationOverSix)
            writer.name("prestend")
            this.intAdapter.toJson(writer, value_.presTrend)
            writer.name("rh")
            this.intAdapter.toJson(writer, value_.humidity)
            writer.name("s")
            this.stringAdapter.toJson(writer, value_.forecastNumber)
            writer.name("station")
            this.stringAdapter.toJson(writer, value_.station)
            writer.name("t")
            this.intAdapter.toJson(writer, value_.temperature)
            writer.name("td")
            this.doubleAdapter.toJson(writer, value_.dewPoint)
            writer.name("tf")
            this.intAdapter.toJson(writer, value_.realFeel)
            writer.name("time_tag")
            this.intAdapter.toJson(writer, value_.timeTag)
            writer.name("txt")
            this.stringAdapter.toJson(writer, value_.txt)
            writer.name("uv")
            this.intAdapter.toJson(writer, value_.uvIndex)
            writer.name("v")
            this.intAdapter.toJson(writer, value_.visibility)
            writer.name("wn")
            this.stringAdapter.toJson(writer, value_.windDirection)
            writer.name("ws")
            this.doubleAdapter.toJson(writer, value_.windSpeed)
            writer.endObject()
        }
    }

    /**
     * The capacity 44 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 22
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NetworkCurrentForecast").append(')')
    }
}
