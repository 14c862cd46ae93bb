/*
 * Converts between a JSON object and NetworkDetailDensity using one string adapter taken from the
 * Moshi instance at construction. Reading matches each key against a fixed options table, keeps
 * each value in a local variable, and builds the object only after the closing brace, once all six
 * values are known. Writing emits the six keys in the same fixed order. A null JSON value, a
 * missing key or a null object passed to toJson each throw.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class NetworkDetailDensityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkDetailDensity>() {
  /**
   * The positions in this table are the indices selectName returns, so the when branches 0 to 5 in
   * fromJson depend on this order; an unlisted name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("co", "no2", "o3", "pm10", "pm25",
      "so2")

  /**
   * This single unqualified String adapter serves all six fields; the name passed is just the
   * first property it is used for.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "co")

  /**
   * A key that appears twice keeps its last value, because each branch overwrites the local.
   * Example: {"co":"1","x":true,...} stores "1" in co, discards x, and still needs the other five
   * keys.
   */
  override fun fromJson(reader: JsonReader): NetworkDetailDensity {
    reader.beginObject()
    var co: String? = null
    var no2: String? = null
    var o3: String? = null
    var pm10: String? = null
    var pm25: String? = null
    var so2: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          co = stringAdapter.fromJson(reader)
          if (co == null) {
            throw unexpectedNull("co", "co", reader)
          }
        }
        1 -> {
          no2 = stringAdapter.fromJson(reader)
          if (no2 == null) {
            throw unexpectedNull("no2", "no2", reader)
          }
        }
        2 -> {
          o3 = stringAdapter.fromJson(reader)
          if (o3 == null) {
            throw unexpectedNull("o3", "o3", reader)
          }
        }
        3 -> {
          pm10 = stringAdapter.fromJson(reader)
          if (pm10 == null) {
            throw unexpectedNull("pm10", "pm10", reader)
          }
        }
        4 -> {
          pm25 = stringAdapter.fromJson(reader)
          if (pm25 == null) {
            throw unexpectedNull("pm25", "pm25", reader)
          }
        }
        5 -> {
          so2 = stringAdapter.fromJson(reader)
          if (so2 == null) {
            throw unexpectedNull("so2", "so2", reader)
          }
        }
        -1 -> {
          // selectName does not consume an unknown name, so both the name and its whole value,
          // even a nested object, must be skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the object closes, so when several keys are absent, the first
    // one in declaration order is reported.
    if (co == null) {
      throw missingProperty("co", "co", reader)
    }
    if (no2 == null) {
      throw missingProperty("no2", "no2", reader)
    }
    if (o3 == null) {
      throw missingProperty("o3", "o3", reader)
    }
    if (pm10 == null) {
      throw missingProperty("pm10", "pm10", reader)
    }
    if (pm25 == null) {
      throw missingProperty("pm25", "pm25", reader)
    }
    if (so2 == null) {
      throw missingProperty("so2", "so2", reader)
    }
    return NetworkDetailDensity(
        co = co,
        no2 = no2,
        o3 = o3,
        pm10 = pm10,
        pm25 = pm25,
        so2 = so2
    )
  }

  /**
   * A null value is refused; callers that must write null wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkDetailDensity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("co")
    stringAdapter.toJson(writer, value_.co)
    writer.name("no2")
    stringAdapter.toJson(writer, value_.no2)
    writer.name("o3")
    stringAdapter.toJson(writer, value_.o3)
    writer.name("pm10")
    stringAdapter.toJson(writer, value_.pm10)
    writer.name("pm25")
    stringAdapter.toJson(writer, value_.pm25)
    writer.name("so2")
    stringAdapter.toJson(writer, value_.so2)
    writer.endObject()
  }

  /**
   * The capacity 42 is the exact result length: 21 characters of prefix, 20 for the class name and
   * one for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkDetailDensity").append(')') }
}
