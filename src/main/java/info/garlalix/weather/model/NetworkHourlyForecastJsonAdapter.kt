/*
 * Converts between a JSON object with short keys and NetworkHourlyForecast. Four member adapters
 * are fetched from Moshi once in the constructor and reused: a qualified Int adapter for ten
 * fields, a qualified Double adapter for three, a String adapter for five, and a long adapter for
 * observationTimestamp. fromJson collects values into locals, then checks that the six non-null
 * properties were present before calling the constructor. toJson writes all nineteen keys in the
 * options order.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

public class NetworkHourlyForecastJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkHourlyForecast>() {
  /**
   * The index order must match the when branches in fromJson. For example, "time_tag" is index 11,
   * so branch 11 fills timeTag; moving a name without renumbering would store values in the wrong
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("c", "dt", "dts", "p", "pp", "pr",
      "rh", "s", "t", "td", "tf", "time_tag", "tp", "txt", "upt", "uv", "v", "wn", "ws")

  // Qualified adapters that parse numbers sent as strings
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(StringToIntNullable()), "cloudCover")

  /**
   * Shared by the five non-null string fields; the name argument is only the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "observationTime")

  /**
   * Long::class.java is the primitive long type, unlike the javaObjectType used for the Int and
   * Double adapters, matching observationTimestamp being the only non-null number.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "observationTimestamp")

  /**
   * Shared by precipitation, dewPoint and windSpeed, all nullable and all carrying the
   * StringToDoubleNullable qualifier.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      setOf(StringToDoubleNullable()), "precipitation")

  /**
   * Locals start null so that after the loop, null means the key was absent. For nullable
   * properties that absence is kept, so an object with none of the optional keys still yields a
   * forecast with those fields null.
   */
  override fun fromJson(reader: JsonReader): NetworkHourlyForecast {
    reader.beginObject()
    var cloudCover: Int? = null
    var observationTime: String? = null
    var observationTimestamp: Long? = null
    var pressure: Int? = null
    var probabilityOfPrecipitation: Int? = null
    var precipitation: Double? = null
    var humidity: Int? = null
    var forecastNumber: String? = null
    var temperature: Int? = null
    var dewPoint: Double? = null
    var realFeel: Int? = null
    var timeTag: Int? = null
    var probabilityOfThunder: Int? = null
    var txt: String? = null
    var updateTime: String? = null
    var uvIndex: Int? = null
    var visibility: Int? = null
    var windDirection: String? = null
    var windSpeed: Double? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Optional numeric fields take whatever the qualified adapter returns, including null,
        // with no check; a repeated key overwrites the earlier value.
        0 -> cloudCover = intAdapter.fromJson(reader)
        1 -> {
          observationTime = stringAdapter.fromJson(reader)
          if (observationTime == null) {
            throw unexpectedNull("observationTime", "dt", reader)
          }
        }
        2 -> {
          observationTimestamp = longAdapter.fromJson(reader)
          // Required fields reject a null result at once, naming both the Kotlin property and the
          // JSON key.
          if (observationTimestamp == null) {
            throw unexpectedNull("observationTimestamp", "dts", reader)
          }
        }
        3 -> pressure = intAdapter.fromJson(reader)
        4 -> probabilityOfPrecipitation = intAdapter.fromJson(reader)
        5 -> precipitation = doubleAdapter.fromJson(reader)
        6 -> humidity = intAdapter.fromJson(reader)
        7 -> {
          forecastNumber = stringAdapter.fromJson(reader)
          if (forecastNumber == null) {
            throw unexpectedNull("forecastNumber", "s", reader)
          }
        }
        8 -> temperature = intAdapter.fromJson(reader)
        9 -> dewPoint = doubleAdapter.fromJson(reader)
        10 -> realFeel = intAdapter.fromJson(reader)
        11 -> timeTag = intAdapter.fromJson(reader)
        12 -> probabilityOfThunder = intAdapter.fromJson(reader)
        13 -> {
          txt = stringAdapter.fromJson(reader)
          if (txt == null) {
            throw unexpectedNull("txt", "txt", reader)
          }
        }
        14 -> {
          updateTime = stringAdapter.fromJson(reader)
          if (updateTime == null) {
            throw unexpectedNull("updateTime", "upt", reader)
          }
        }
        15 -> uvIndex = intAdapter.fromJson(reader)
        16 -> visibility = intAdapter.fromJson(reader)
        17 -> {
          windDirection = stringAdapter.fromJson(reader)
          if (windDirection == null) {
            throw unexpectedNull("windDirection", "wn", reader)
          }
        }
        18 -> windSpeed = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are consumed name first, then value, so extra fields in the input are
          // ignored rather than failing the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the six required properties are checked here. Example: an object lacking "s" passes the
    // loop but fails with missingProperty naming forecastNumber and s.
    if (observationTime == null) {
      throw missingProperty("observationTime", "dt", reader)
    }
    if (observationTimestamp == null) {
      throw missingProperty("observationTimestamp", "dts", reader)
    }
    if (forecastNumber == null) {
      throw missingProperty("forecastNumber", "s", reader)
    }
    if (txt == null) {
      throw missingProperty("txt", "txt", reader)
    }
    if (updateTime == null) {
      throw missingProperty("updateTime", "upt", reader)
    }
    if (windDirection == null) {
      throw missingProperty("windDirection", "wn", reader)
    }
    return NetworkHourlyForecast(
        cloudCover = cloudCover,
        observationTime = observationTime,
        observationTimestamp = observationTimestamp,
        pressure = pressure,
        probabilityOfPrecipitation = probabilityOfPrecipitation,
        precipitation = precipitation,
        humidity = humidity,
        forecastNumber = forecastNumber,
        temperature = temperature,
        dewPoint = dewPoint,
        realFeel = realFeel,
        timeTag = timeTag,
        probabilityOfThunder = probabilityOfThunder,
        txt = txt,
        updateTime = updateTime,
        uvIndex = uvIndex,
        visibility = visibility,
        windDirection = windDirection,
        windSpeed = windSpeed
    )
  }

  /**
   * Writes every key, including those whose value is null, and leaves how a null is written to the
   * qualified Int and Double adapters. A null forecast itself throws unless the adapter is wrapped
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkHourlyForecast?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("c")
    intAdapter.toJson(writer, value_.cloudCover)
    writer.name("dt")
    stringAdapter.toJson(writer, value_.observationTime)
    writer.name("dts")
    longAdapter.toJson(writer, value_.observationTimestamp)
    writer.name("p")
    intAdapter.toJson(writer, value_.pressure)
    writer.name("pp")
    intAdapter.toJson(writer, value_.probabilityOfPrecipitation)
    writer.name("pr")
    doubleAdapter.toJson(writer, value_.precipitation)
    writer.name("rh")
    intAdapter.toJson(writer, value_.humidity)
    writer.name("s")
    stringAdapter.toJson(writer, value_.forecastNumber)
    writer.name("t")
    intAdapter.toJson(writer, value_.temperature)
    writer.name("td")
    doubleAdapter.toJson(writer, value_.dewPoint)
    writer.name("tf")
    intAdapter.toJson(writer, value_.realFeel)
    writer.name("time_tag")
    intAdapter.toJson(writer, value_.timeTag)
    writer.name("tp")
    intAdapter.toJson(writer, value_.probabilityOfThunder)
    writer.name("txt")
    stringAdapter.toJson(writer, value_.txt)
    writer.name("upt")
    stringAdapter.toJson(writer, value_.updateTime)
    writer.name("uv")
    intAdapter.toJson(writer, value_.uvIndex)
    writer.name("v")
    intAdapter.toJson(writer, value_.visibility)
    writer.name("wn")
    stringAdapter.toJson(writer, value_.windDirection)
    writer.name("ws")
    doubleAdapter.toJson(writer, value_.windSpeed)
    writer.endObject()
  }

  /**
   * The capacity 43 is the exact result length: 21 for the prefix, 21 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetworkHourlyForecast").append(')') }
}
