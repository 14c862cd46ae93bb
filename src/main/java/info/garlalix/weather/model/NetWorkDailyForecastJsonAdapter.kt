/*
 * Converts between JSON objects with short keys such as "dt", "tn" or "wsx" and
 * NetWorkDailyForecast values, in both directions. Four adapters fetched from the Moshi instance
 * in the constructor do the per-value work. The Int and Double ones carry qualifier annotations,
 * so Moshi supplies whichever adapter is registered for those qualifiers. fromJson walks the
 * object once, matches each key against the options table by index, and builds the model only
 * after the object ends; toJson writes the same 23 keys back in table order. Nine String fields
 * and the Long timestamp are required, and the other 13 may be null.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

/**
 *
 * [JsonAdapter] for [NetWorkDailyForecast].
 *
 */
public class NetWorkDailyForecastJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetWorkDailyForecast>() {
  /**
   * Key order here fixes the index that selectName returns, and each when branch in fromJson
   * depends on it: "dts" sits at index 3 and fills observationTimestamp. Inserting or reordering a
   * key shifts every later index, so the branches must change to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ca", "dl", "dt", "dts", "mp",
      "mrise", "mset", "p", "pp", "pr", "rh_avg", "rise", "s", "set", "time_tag", "tn", "tp", "tx",
      "txt", "upt", "uv", "wn", "wsx")

  /**
   * Shared by all 11 Int? fields. The lookup runs in the constructor, so a Moshi instance with no
   * adapter for the StringToIntNullable qualifier fails here rather than at parse time. The last
   * argument only labels that lookup error, so it names cloudAvg even though other fields share
   * the adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(StringToIntNullable()), "cloudAvg")

  /**
   * Handles all nine required String fields; the caller, not this adapter, turns a null result
   * into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "observationTime")

  /**
   * Used only for observationTimestamp, which is read under the key "dts".
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "observationTimestamp")

  /**
   * Shared by precipitation ("pr") and windSpeed ("wsx"), both nullable, and resolved through the
   * StringToDoubleNullable qualifier.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, setOf(StringToDoubleNullable()),
      "precipitation")



  /**
   * Every property starts as a null local so that an absent key can be detected after the loop. A
   * key seen twice simply overwrites the earlier value, so the last occurrence wins.
   */
  public override fun fromJson(reader: JsonReader): NetWorkDailyForecast {
    var cloudAvg: Int? = null
    var dayLength: Int? = null
    var observationTime: String? = null
    var observationTimestamp: Long? = null
    var moonPhase: Int? = null
    var monRise: String? = null
    var monSet: String? = null
    var pressure: Int? = null
    var probabilityOfPrecipitation: Int? = null
    var precipitation: Double? = null
    var humidityAvg: Int? = null
    var sunRise: String? = null
    var forecastNumber: String? = null
    var sunSet: String? = null
    var timeTag: Int? = null
    var lowTemperature: Int? = null
    var probabilityOfThunder: Int? = null
    var highTemperature: Int? = null
    var txt: String? = null
    var updateTime: String? = null
    var uvIndex: Int? = null
    var windDirection: String? = null
    var windSpeed: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table, which the
      // last branch handles.
      when (reader.selectName(options)) {
        0 -> {
          cloudAvg = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          dayLength = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          observationTime = stringAdapter.fromJson(reader)
          // A required key that is present but decodes to null fails at once with unexpectedNull,
          // naming both the property and the JSON key. The nullable branches accept null without
          // complaint.
          if (observationTime == null) {
            throw Util.unexpectedNull("observationTime", "dt", reader)
          }
        }
        3 -> {
          observationTimestamp = longAdapter.fromJson(reader)
          if (observationTimestamp == null) {
            throw Util.unexpectedNull("observationTimestamp", "dts", reader)
          }
        }
        4 -> {
          moonPhase = nullableIntAdapter.fromJson(reader)
        }
        5 -> {
          monRise = stringAdapter.fromJson(reader)
          if (monRise == null) {
            throw Util.unexpectedNull("monRise", "mrise", reader)
          }
        }
        6 -> {
          monSet = stringAdapter.fromJson(reader)
          if (monSet == null) {
            throw Util.unexpectedNull("monSet", "mset", reader)
          }
        }
        7 -> {
          pressure = nullableIntAdapter.fromJson(reader)
        }
        8 -> {
          probabilityOfPrecipitation = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
          precipitation = nullableDoubleAdapter.fromJson(reader)
        }
        10 -> {
          humidityAvg = nullableIntAdapter.fromJson(reader)
        }
        11 -> {
          sunRise = stringAdapter.fromJson(reader)
          if (sunRise == null) {
            throw Util.unexpectedNull("sunRise", "rise", reader)
          }
        }
        12 -> {
          forecastNumber = stringAdapter.fromJson(reader)
          if (forecastNumber == null) {
            throw Util.unexpectedNull("forecastNumber", "s", reader)
          }
        }
        13 -> {
          sunSet = stringAdapter.fromJson(reader)
          if (sunSet == null) {
            throw Util.unexpectedNull("sunSet", "set", reader)
          }
        }
        14 -> {
          timeTag = nullableIntAdapter.fromJson(reader)
        }
        15 -> {
          lowTemperature = nullableIntAdapter.fromJson(reader)
        }
        16 -> {
          probabilityOfThunder = nullableIntAdapter.fromJson(reader)
        }
        17 -> {
          highTemperature = nullableIntAdapter.fromJson(reader)
        }
        18 -> {
          txt = stringAdapter.fromJson(reader)
          if (txt == null) {
            throw Util.unexpectedNull("txt", "txt", reader)
          }
        }
        19 -> {
          updateTime = stringAdapter.fromJson(reader)
          if (updateTime == null) {
            throw Util.unexpectedNull("updateTime", "upt", reader)
          }
        }
        20 -> {
          uvIndex = nullableIntAdapter.fromJson(reader)
        }
        21 -> {
          windDirection = stringAdapter.fromJson(reader)
          if (windDirection == null) {
            throw Util.unexpectedNull("windDirection", "wn", reader)
          }
        }
        22 -> {
          windSpeed = nullableDoubleAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is needed because selectName leaves an unmatched name unconsumed. skipValue
          // then discards the whole value, including any nested object or array, so unknown keys
          // never stop parsing.
          reader.skipValue()
        }
      }
    }
    // The object is closed first, so a required key counts as missing only after every key has
    // been seen, whatever order the keys came in.
    reader.endObject()
    // Required properties that stayed null raise missingProperty, and nullable ones pass through
    // as null. Named arguments are evaluated in written order, so a body with only "dt" and "dts"
    // throws for monRise, the first missing required property. Omitting "tn" just leaves
    // lowTemperature null.
    return NetWorkDailyForecast(
        cloudAvg = cloudAvg,
        dayLength = dayLength,
        observationTime = observationTime ?: throw Util.missingProperty("observationTime", "dt",
            reader),
        observationTimestamp = observationTimestamp ?: throw Util.missingProperty(
            "observationTimestamp", "dts", reader),
        moonPhase = moonPhase,
        monRise = monRise ?: throw Util.missingProperty("monRise", "mrise", reader),
        monSet = monSet ?: throw Util.missingProperty("monSet", "mset", reader),
        pressure = pressure,
        probabilityOfPrecipitation = probabilityOfPrecipitation,
        precipitation = precipitation,
        humidityAvg = humidityAvg,
        sunRise = sunRise ?: throw Util.missingProperty("sunRise", "rise", reader),
        forecastNumber = forecastNumber ?: throw Util.missingProperty("forecastNumber", "s",
            reader),
        sunSet = sunSet ?: throw Util.missingProperty("sunSet", "set", reader),
        timeTag = timeTag,
        lowTemperature = lowTemperature,
        probabilityOfThunder = probabilityOfThunder,
        highTemperature = highTemperature,
        txt = txt ?: throw Util.missingProperty("txt", "txt", reader),
        updateTime = updateTime ?: throw Util.missingProperty("updateTime", "upt", reader),
        uvIndex = uvIndex,
        windDirection = windDirection ?: throw Util.missingProperty("windDirection", "wn",
            reader),
        windSpeed = windSpeed
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetWorkDailyForecast?): Unit {
    // Rejects a null value outright; a caller that may pass null must wrap this adapter with
    // nullSafe(), as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 23 keys in the same order as options. A null nullable property is handed to its
    // adapter as it is, so those adapters and the writer decide how it appears in the output.
    writer.beginObject()
    writer.name("ca")
    nullableIntAdapter.toJson(writer, value.cloudAvg)
    writer.name("dl")
    nullableIntAdapter.toJson(writer, value.dayLength)
    writer.name("dt")
    stringAdapter.toJson(writer, value.observationTime)
    writer.name("dts")
    longAdapter.toJson(writer, value.observationTimestamp)
    writer.name("mp")
    nullableIntAdapter.toJson(writer, value.moonPhase)
    writer.name("mrise")
    stringAdapter.toJson(writer, value.monRise)
    writer.name("mset")
    stringAdapter.toJson(writer, value.monSet)
    writer.name("p")
    nullableIntAdapter.toJson(writer, value.pressure)
    writer.name("pp")
    nullableIntAdapter.toJson(writer, value.probabilityOfPrecipitation)
    writer.name("pr")
    nullableDoubleAdapter.toJson(writer, value.precipitation)
    writer.name("rh_avg")
    nullableIntAdapter.toJson(writer, value.humidityAvg)
    writer.name("rise")
    stringAdapter.toJson(writer, value.sunRise)
    writer.name("s")
    stringAdapter.toJson(writer, value.forecastNumber)
    writer.name("set")
    stringAdapter.toJson(writer, value.sunSet)
    writer.name("time_tag")
    nullableIntAdapter.toJson(writer, value.timeTag)
    writer.name("tn")
    nullableIntAdapter.toJson(writer, value.lowTemperature)
    writer.name("tp")
    nullableIntAdapter.toJson(writer, value.probabilityOfThunder)
    writer.name("tx")
    nullableIntAdapter.toJson(writer, value.highTemperature)
    writer.name("txt")
    stringAdapter.toJson(writer, value.txt)
    writer.name("upt")
    stringAdapter.toJson(writer, value.updateTime)
    writer.name("uv")
    nullableIntAdapter.toJson(writer, value.uvIndex)
    writer.name("wn")
    stringAdapter.toJson(writer, value.windDirection)
    writer.name("wsx")
    nullableDoubleAdapter.toJson(writer, value.windSpeed)
    writer.endObject()
  }

  /**
   * A capacity of 42 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 20 for
   * the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetWorkDailyForecast").append(')') }
}
