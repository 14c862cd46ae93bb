/*
 * Converts between JSON objects and NetworkIPResponse for Moshi. The constructor asks the given
 * Moshi once for String, Int and Double adapters, and fromJson and toJson reuse those for every
 * property of the matching type. fromJson reads keys in any order into local nullables and builds
 * the response only after the whole object is consumed. toJson writes all eight keys in one fixed
 * order. Every property is required and non-null, so a JSON null or an absent key fails the read.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkIPResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkIPResponse>()
 {
  /**
   * selectName returns the position of the matched key in this list, so branches 0 to 7 below
   * depend on this order. Note that "tzname" is lower-case here while the property is tzName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cityName", "country",
      "countryName", "gdpr", "latitude", "longitude", "regionName", "tzname")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cityName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "gdpr")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "latitude")

  public override fun fromJson(reader: JsonReader): NetworkIPResponse {
    var cityName: String? = null
    var country: String? = null
    var countryName: String? = null
    var gdpr: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var regionName: String? = null
    var tzname: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a non-null property throws at once, naming the property first and then
        // the JSON key.
        0 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName",
            "cityName", reader)

        1 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)

        2 -> countryName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countryName", "countryName", reader)

        3 -> gdpr = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gdpr", "gdpr",
            reader)

        4 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)

        5 -> longitude = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("longitude", "longitude", reader)

        6 -> regionName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("regionName", "regionName", reader)

        7 -> tzname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tzName",
            "tzname", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so an absent key is reported once the whole object
    // has been read. For example, an object lacking "gdpr" throws missingProperty for gdpr here.
    return NetworkIPResponse(
        cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        countryName = countryName ?:
            throw Util.missingProperty("countryName", "countryName", reader),
        gdpr = gdpr ?: throw Util.missingProperty("gdpr", "gdpr", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        regionName = regionName ?: throw Util.missingProperty("regionName", "regionName",
            reader),
        tzName = tzname ?: throw Util.missingProperty("tzName", "tzname", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkIPResponse?): Unit {
    // Null input is rejected rather than written; callers that need null output wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cityName")
    stringAdapter.toJson(writer, value_.cityName)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("countryName")
    stringAdapter.toJson(writer, value_.countryName)
    writer.name("gdpr")
    intAdapter.toJson(writer, value_.gdpr)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("regionName")
    stringAdapter.toJson(writer, value_.regionName)
    writer.name("tzname")
    stringAdapter.toJson(writer, value_.tzName)
    writer.endObject()
  }

  /**
   * The capacity 39 equals the length of the appended text: 21 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(NetworkIPResponse)") }
}
